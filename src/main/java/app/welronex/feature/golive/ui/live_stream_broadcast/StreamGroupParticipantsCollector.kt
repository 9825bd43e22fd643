/*
 * Keeps the view model's participantList in line with the active participants of a stream group.
 * Stale entries are removed first, then new active non-host participants are added one at a time,
 * and a NewParticipantAdded event is sent for each. The list is changed in place on the current
 * state rather than through commit.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.model.remote.firebase.FirebaseStreamGroup

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

internal class StreamGroupParticipantsCollector(
    private val viewModel: LiveStreamBroadcastViewModel
) : FlowCollector<FirebaseStreamGroup?> {

    override suspend fun emit(value: FirebaseStreamGroup?) {
        // A null group is ignored, which leaves the current list as it is.
        val group = value ?: return
        try {

            val activeParticipants = group.participants.filter { it.active }
            val activeStreamIds = activeParticipants.map { it.streamId }

            // Example: if the list holds A and B and the active ids are B and C, then A is removed
            // here.
            val toRemove = viewModel.state.value.participantList.filter { it.streamId !in activeStreamIds }
            if (toRemove.isNotEmpty())
                viewModel.state.value.participantList.removeAll(toRemove)

            group.participants.filter { it.active }.forEach { p ->
                val isHost = p.streamId == viewModel.state.value.firebaseStreamData?.streamId
                val isExisting = viewModel.state.value.participantList.any { it.streamId == p.streamId }
                // In that example, C is added only if it is not the host's stream, and B is
                // skipped because it is already present, so no event is repeated.
                if (!isHost && !isExisting) {
                    viewModel.state.value.participantList.add(p)
                    viewModel.emitVmEvent(
                        LiveStreamBroadcastEvent.NewParticipantAdded(p)
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception ends the sync early, even partway through adding participants, and its
            // message is shown to the user.
            SalsaLogger.d("Firebase", "startListeningToStreamGroup: ${e.message}")
            viewModel.sendUi(UiEvent.ShowSnackBar(e.message ?: "Something went wrong"))
        }
    }
}
