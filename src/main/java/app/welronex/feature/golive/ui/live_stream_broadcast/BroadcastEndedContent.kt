/*
 * Shows the broadcast-ended layout with the state's viewer count. Closing it first clears the
 * shared visibility flag and then reports OnBroadcastEndCloseClick to the event handler.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.welronex.feature.golive.ui.component.BroadCastEndedLayout

class BroadcastEndedContent(
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit,
    private val state: LiveStreamBroadcastState,
    private val showBroadCastEnded: MutableState<Boolean>
) {


    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        BroadCastEndedLayout(
            onCLoseClick = {
                showBroadCastEnded.value = false
                onEvent(LiveStreamBroadcastEvent.OnBroadcastEndCloseClick)
            },
            state = state,
            viewersCount = state.viewersCount
        )
    }


}
