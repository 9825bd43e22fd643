/*
 * Shows an accept or decline prompt while the broadcast state holds an incoming private call, and
 * turns each choice into an event for the handler. The caller's name and avatar come from the
 * call's metadata and default to empty strings. Accepting sends OpenPrivateCallActivityDirect
 * along with the Android Context. Declining sends DeclineStreamIoCallUsingNotification. Both
 * choices are logged around the send.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.welronex.feature.golive.ui.component.JoinRequestContentPrivateCall
import app.welronex.model.remote.firebase.CallRequest
import app.welronex.model.remote.firebase.FirebaseInviteReceived
import com.example.logger.SalsaLogger

class IncomingPrivateCallContent(
    private val state: LiveStreamBroadcastState,
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Nothing is composed when there is no incoming call, so the prompt disappears once the
        // state no longer holds one.
        state.incomingPrivateCall?.let { invite ->
            val firebaseInvite = FirebaseInviteReceived(
                hostName = invite.meta?.callerName ?: "",
                hostAvatar = invite.meta?.callerAvatar ?: ""
            )
            JoinRequestContentPrivateCall(
                onDecline = { declineCall(onEvent, invite, state) },
                onAccept = { acceptCall(invite, onEvent, context) },
                hostData = firebaseInvite
            )
        }
    }

    private fun acceptCall(
        request: CallRequest,
        function: (LiveStreamBroadcastEvent) -> Unit,
        context: Context
    ) {
        // Logged before the event is sent, listing the request fields used to build it.
        SalsaLogger.d(
            "SRK",
            """
                                Accept clicked — preparing OpenPrivateCallActivityDirect event:
                                  • callerStreamId = ${request.callerStreamId}
                                  • callerId       = ${request.callerId}
                                  • receiverId     = ${request.receiverId}
                                  • mode           = ${request.mode}
                                """.trimIndent()
        )

        function(
            LiveStreamBroadcastEvent.OpenPrivateCallActivityDirect(
                cid = request.callerStreamId ?: "",
                id = request.callerStreamId ?: "",
                callerId = request.callerId ?: "",
                context = context
            )
        )

        SalsaLogger.d(
            "SRK",
            "📤 Event sent to VM → OpenPrivateCallActivityDirect (cid=${request.callerStreamId}, callerId=${request.callerId})"
        )
    }

    private fun declineCall(
        function: (LiveStreamBroadcastEvent) -> Unit,
        request: CallRequest,
        state: LiveStreamBroadcastState
    ) {
        function(
            LiveStreamBroadcastEvent.DeclineStreamIoCallUsingNotification(
                id = request.callerStreamId ?: ""
            )
        )
        // The logged call id comes from separate metadata in the state, not from the declined
        // request, and is null when that metadata is absent.
        SalsaLogger.d("SRK", "Declined private call: ${state.incomingPrivateCallMetaData?.callId}")
    }


}
