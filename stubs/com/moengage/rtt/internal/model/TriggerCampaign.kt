// Stand-in for MoEngage's RTT trigger campaign model and its JSON form.
package com.moengage.rtt.internal.model

import org.json.JSONObject

internal class TriggerCampaign(
    val campaignId: String,
    val eventName: String,
    val status: String,
    val expiryTime: Long,
    val condition: JSONObject,
    var notificationPayload: JSONObject,
    val shouldSupportOffline: Boolean,
) {
    fun isActive(now: Long): Boolean = status == STATUS_ACTIVE && expiryTime > now

    /** The part of the campaign stored as one JSON column. */
    fun payloadJson(): JSONObject = JSONObject()
        .put(KEY_CONDITION, condition)
        .put(KEY_NOTIFICATION_PAYLOAD, notificationPayload)
        .put(KEY_SHOULD_SUPPORT_OFFLINE, shouldSupportOffline)

    fun toJson(): JSONObject = payloadJson()
        .put(KEY_CAMPAIGN_ID, campaignId)
        .put(KEY_EVENT_NAME, eventName)
        .put(KEY_STATUS, status)
        .put(KEY_EXPIRY_TIME, expiryTime)

    override fun toString(): String = "TriggerCampaign(campaignId=$campaignId, eventName=$eventName, status=$status)"

    companion object {
        const val STATUS_ACTIVE = "active"
        private const val KEY_CAMPAIGN_ID = "campaign_id"
        private const val KEY_EVENT_NAME = "event_name"
        private const val KEY_STATUS = "status"
        private const val KEY_EXPIRY_TIME = "expiry_time"
        private const val KEY_CONDITION = "condition"
        private const val KEY_NOTIFICATION_PAYLOAD = "notification_payload"
        private const val KEY_SHOULD_SUPPORT_OFFLINE = "should_support_offline"

        fun fromJson(json: JSONObject): TriggerCampaign = fromParts(
            json.getString(KEY_CAMPAIGN_ID),
            json.getString(KEY_EVENT_NAME),
            json.optString(KEY_STATUS, STATUS_ACTIVE),
            json.optLong(KEY_EXPIRY_TIME, Long.MAX_VALUE),
            json
        )

        fun fromParts(
            campaignId: String,
            eventName: String,
            status: String,
            expiryTime: Long,
            payload: JSONObject
        ): TriggerCampaign = TriggerCampaign(
            campaignId,
            eventName,
            status,
            expiryTime,
            payload.optJSONObject(KEY_CONDITION) ?: JSONObject(),
            payload.optJSONObject(KEY_NOTIFICATION_PAYLOAD) ?: JSONObject(),
            payload.optBoolean(KEY_SHOULD_SUPPORT_OFFLINE, false)
        )
    }
}
