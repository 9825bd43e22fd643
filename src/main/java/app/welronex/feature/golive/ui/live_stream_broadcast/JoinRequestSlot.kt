/*
 * Shows the join request card only while state holds a received invitation. Inside an
 * AnimatedVisibilityScope it builds remembered accept and decline callbacks. Both send events that
 * carry the stream id from state, and accept also passes the invitation as host data. The
 * callbacks and the invitation go to JoinRequestContent.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.welronex.feature.golive.ui.component.JoinRequestContent

class JoinRequestSlot(
    private val state: LiveStreamBroadcastState,
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // A null invitationReceived skips the whole block, so no content is emitted.
        state.invitationReceived?.let { invitation ->
            val onDenyJoinRequestClick: () -> Unit = remember(
                onEvent,
                state
            ) {
                {
                    // A missing firebaseStreamData or streamId gives an empty stream id instead of
                    // skipping the event.
                    onEvent(
                        LiveStreamBroadcastEvent.OnDenyJoinRequestClick(
                            streamId = state.firebaseStreamData?.streamId.orEmpty()
                        )
                    )
                }
            }

            val onAcceptJoinRequestClick: () -> Unit = remember(
                onEvent,
                state,
                invitation
            ) {
                {
                    onEvent(
                        LiveStreamBroadcastEvent.OnAcceptJoinRequestClick(
                            streamId = state.firebaseStreamData?.streamId.orEmpty(),
                            hostData = invitation
                        )
                    )
                }
            }

            JoinRequestContent(
                modifier = Modifier.fillMaxWidth(),
                onDecline = onDenyJoinRequestClick,
                onAccept = onAcceptJoinRequestClick,
                hostData = invitation
            )
        }
    }
}
