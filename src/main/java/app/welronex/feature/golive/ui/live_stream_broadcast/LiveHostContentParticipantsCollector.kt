/*
 * Logs each emitted participant list, first its size and then each user's id with video state,
 * without storing or forwarding the list.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.ParticipantState

import kotlinx.coroutines.flow.FlowCollector

internal object LiveHostContentParticipantsCollector :
    FlowCollector<List<ParticipantState>> {
    override suspend fun emit(value: List<ParticipantState>) {
        SalsaLogger.d(
            "LiveHostContent",
            "Participants updated → size=${value.size}"
        )
        SalsaLogger.d(
            "LiveHostContent",
            " Participants: ${value.joinToString {
                "${it.userId.value}(video=${it.videoEnabled.value})"
            }}"
        )
    }
}
