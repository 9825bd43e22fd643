// Stand-in for MoEngage's RTT marshalling between DEVICE_TRIGGERS rows and campaigns.
package com.moengage.rtt.internal.repository.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.storage.database.contract.DEVICE_TRIGGER_COLUMN_NAME_CAMPAIGN_ID
import com.moengage.core.internal.storage.database.contract.DEVICE_TRIGGER_COLUMN_NAME_CAMPAIGN_PAYLOAD
import com.moengage.core.internal.storage.database.contract.DEVICE_TRIGGER_COLUMN_NAME_EVENT_NAME
import com.moengage.core.internal.storage.database.contract.DEVICE_TRIGGER_COLUMN_NAME_EXPIRY_TIME
import com.moengage.core.internal.storage.database.contract.DEVICE_TRIGGER_COLUMN_NAME_STATUS
import com.moengage.rtt.internal.model.TriggerCampaign
import org.json.JSONObject

internal class MarshallingHelper(private val context: Context, private val sdkInstance: SdkInstance) {

    /** Returns null for a row that can't be read. */
    fun campaignFromCursor(cursor: Cursor): TriggerCampaign? =
        try {
            TriggerCampaign.fromParts(
                cursor.getString(cursor.getColumnIndexOrThrow(DEVICE_TRIGGER_COLUMN_NAME_CAMPAIGN_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(DEVICE_TRIGGER_COLUMN_NAME_EVENT_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(DEVICE_TRIGGER_COLUMN_NAME_STATUS)),
                cursor.getLong(cursor.getColumnIndexOrThrow(DEVICE_TRIGGER_COLUMN_NAME_EXPIRY_TIME)),
                JSONObject(cursor.getString(cursor.getColumnIndexOrThrow(DEVICE_TRIGGER_COLUMN_NAME_CAMPAIGN_PAYLOAD)))
            )
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "RTT MarshallingHelper campaignFromCursor() : " }
            null
        }

    fun getContentValues(campaign: TriggerCampaign): ContentValues = ContentValues().apply {
        put(DEVICE_TRIGGER_COLUMN_NAME_CAMPAIGN_ID, campaign.campaignId)
        put(DEVICE_TRIGGER_COLUMN_NAME_EVENT_NAME, campaign.eventName)
        put(DEVICE_TRIGGER_COLUMN_NAME_CAMPAIGN_PAYLOAD, campaign.payloadJson().toString())
        put(DEVICE_TRIGGER_COLUMN_NAME_STATUS, campaign.status)
        put(DEVICE_TRIGGER_COLUMN_NAME_EXPIRY_TIME, campaign.expiryTime)
    }
}
