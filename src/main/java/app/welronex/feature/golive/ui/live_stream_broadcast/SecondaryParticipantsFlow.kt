/*
 * Turns per-participant triple flows into the list of secondary participants: on each emission
 * from any source it logs every triple, drops the local user and disabled entries, and keeps the
 * first maxSecondaries in array order.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.runtime.State

import com.example.logger.SalsaLogger

import io.getstream.video.android.core.ParticipantState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class SecondaryParticipantsFlow(
    private val flowArray: Array<Flow<Triple<ParticipantState, Boolean, Boolean>>>,
    private val maxSecondaries: Int,
    private val localParticipantDelegate: State<ParticipantState?>,
) : Flow<List<ParticipantState>> {
    override suspend fun collect(collector: FlowCollector<List<ParticipantState>>) {
        // Nothing is emitted until every flow in the array has produced at least one value.
        combine(*flowArray) { curClosureTriples ->
            for (triple in curClosureTriples) {
                val (participant, enabled, hasVideo) = triple
                SalsaLogger.d(
                    "LiveHostContent",
                    "Participant ${participant.userId.value}: enabled=$enabled, hasTrack=$hasVideo",
                )
            }

            // Keep enabled participants other than the local one, up to the limit
            curClosureTriples
                .filter {
                    // Matched by user id; with no local participant, null equals no id, so only
                    // the enabled flag filters.
                    it.first.userId.value != localParticipantDelegate.value?.userId?.value && it.second
                }.map { it.first }
                .take(maxSecondaries)
        }.collect(collector)
    }
}
