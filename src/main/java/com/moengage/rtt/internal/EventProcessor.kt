/*
 * Decides for one tracked event whether a real-time trigger campaign should be shown for an SDK
 * instance, then hands it to PushProcessor. The checks run in order: event name and datapoint
 * present, global delay since the last shown trigger elapsed, event is a trigger event, a campaign
 * matches, and the fetched payload allows display. The first failing step ends processing
 * silently. A missing payload falls back to the offline notification instead.
 */
package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.internal.collection.Data
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.currentMillis
import org.json.JSONObject

internal class EventProcessor(private val sdkInstance: SdkInstance) {
    private val tag = "RTT_4.2.2_EventProcessor"

    fun processEvent(context: Context, eventData: Data) {
        try {
            sdkInstance.logger.log { "$tag processEvent() : event: $eventData" }

            val eventName = eventData.getString("eventName")
            if (eventName == null) {
                sdkInstance.logger.log { "$tag processEvent() : Event name is null, cannot process further" }
                return
            }
            // Missing transformed attributes default to an empty object, so campaign matching
            // still runs; a missing datapoint stops processing instead.
            val attributes = eventData.getJSONObject("eventAttributeTransformed", JSONObject())
            val datapoints = eventData.getJsonObject("datapoint")
            if (datapoints == null) {
                sdkInstance.logger.log { "$tag processEvent() : Datapoint " }
                return
            }

            val repository = RttInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val evaluator = Evaluator(sdkInstance.logger)
            val lastShowtime = repository.getLastShowTime()
            // Evaluator weighs the last show time, the global delay and the current time; when it
            // declines, the event is dropped before the trigger list is consulted.
            if (!evaluator.shouldShowTrigger(lastShowtime, repository.getGlobalDelay(), currentMillis())) {
                return
            }

            sdkInstance.logger.log {
                "$tag processEvent() : Trigger Events: ${repository.cache.triggerEvents}"
            }
            val triggerEvents = repository.cache.triggerEvents
            if (!evaluator.isRttEvent(triggerEvents, eventName)) {
                return
            }
            val campaign = repository.getCampaignToShow(eventName, attributes)
            if (campaign == null) {
                return
            }
            sdkInstance.logger.log { "$tag processEvent() : Eligible campaign $campaign" }
            val payload = repository.getCampaignPayload(campaign, datapoints)
            if (payload == null) {
                // no payload available, fall back to the offline notification
                PushProcessor(sdkInstance).processOfflineNotification(context, campaign)
                return
            }
            // The user must be in the segment, the payload must allow showing, and the
            // notification payload must be non-empty; failing any of these shows nothing and skips
            // the offline fallback.
            if (!payload.isUserInSegment ||
                !payload.shouldShowNotification ||
                payload.notificationPayload.isEmpty()
            ) {
                return
            }

            // The payload is re-parsed from its string form into a new JSONObject and set on the
            // campaign before it is shown or scheduled.
            campaign.notificationPayload = JSONObject(payload.notificationPayload.toString())
            PushProcessor(sdkInstance).showNotificationOrScheduleNotification(context, campaign)
        } catch (t: Throwable) {
            // NetworkRequestDisabledException is logged without its stack trace and any other
            // Throwable with it; nothing is rethrown either way.
            if (t is NetworkRequestDisabledException) {
                sdkInstance.logger.log(1) { "$tag processEvent() : Account or SDK Disabled." }
                return
            }
            sdkInstance.logger.log(1, t) { "$tag processEvent() : " }
        }
    }
}
