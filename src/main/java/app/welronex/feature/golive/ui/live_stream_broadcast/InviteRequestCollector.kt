/*
 * Keeps the newest pending invite from each incoming list in view-model state, and writes to state
 * only when that invite changes.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.model.remote.firebase.FirebaseInviteReceived

import kotlinx.coroutines.flow.FlowCollector

internal class InviteRequestCollector(
    private val model: LiveStreamBroadcastViewModel
) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        // The list is untyped, so any entry that is not a FirebaseInviteReceived is ignored.
        val firebaseInviteReceivedList =
            value.filterIsInstance<FirebaseInviteReceived>()

        // Invites with a null createdAt are filtered out first, so the 0L fallback never decides
        // the result. For example, pending invites at 100 and 250 seconds resolve to the one at
        // 250.
        val received = firebaseInviteReceivedList
            .filter { invite ->
                invite.status == "pending" &&
                        invite.createdAt != null
            }.maxByOrNull { invite -> invite.createdAt?.seconds ?: 0L }
        // When no invite qualifies, the previous invitation stays in state rather than being
        // cleared.
        if (received != null && received != model.state.value.invitationReceived) {
            model.commit {
                copy(
                    invitationReceived = received
                )
            }
        }
    }
}
