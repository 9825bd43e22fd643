package com.welronex.guest.activity.ui

import com.example.logger.SalsaLogger
import io.getstream.android.video.generated.models.CallSessionParticipantLeftEvent
import io.getstream.video.android.core.Call

/**
 * Suspends while listening to the call's events and calls navigateBack each time the streamer's
 * session leaves the call. Other viewers leaving are ignored; without a streamerId nothing matches.
 */
internal suspend fun leaveStream(call: Call, streamerId: String?, navigateBack: () -> Unit) {
    call.events.collect { event ->
        if (event is CallSessionParticipantLeftEvent && event.participant.userId == streamerId) {
            SalsaLogger.d("VideoPlayLog", "Streamer $streamerId left callId=${call.id}")
            navigateBack()
        }
    }
}
