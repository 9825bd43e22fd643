/*
 * Logs the user ids of each secondary participant list and pushes the list into a produceState
 * scope so Compose state follows the flow.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.runtime.ProduceStateScope

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.ParticipantState

import kotlinx.coroutines.flow.FlowCollector

internal class SecondaryParticipantsCollector(
    private val produceScope: ProduceStateScope<List<ParticipantState>>,
) : FlowCollector<List<ParticipantState>> {
    override suspend fun emit(value: List<ParticipantState>) {
        SalsaLogger.d(
            "LiveHostContent",
            "Secondary participants updated: ${value.map { it.userId.value }}",
        )
        // Each emission replaces the previous list; only the latest one is kept.
        produceScope.value = value
    }
}
