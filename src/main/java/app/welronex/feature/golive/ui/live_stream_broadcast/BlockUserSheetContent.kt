/*
 * Shows a block-user confirmation sheet driven by state the caller owns. The name and id to block
 * are read from shared MutableState, and the sheet's visibility flag is cleared on both dismiss
 * and confirm.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.welronex.feature.livestream.ui.BlockUserSheet

class BlockUserSheetContent(
    private val onEvent: (LiveStreamBroadcastEvent) -> Unit,
    private val userToBlockName: MutableState<String>,
    private val showBlockUserBottomSheet: MutableState<Boolean>,
    private val userToBlock: MutableState<Long?>
) {


    @Composable
    operator fun invoke(scope: ColumnScope) {
        val username = userToBlockName.value
        BlockUserSheet(
            userNickName = username,
            onDismiss = { showBlockUserBottomSheet.value = false },
            onConfirm = {
                onEvent(LiveStreamBroadcastEvent.BlockUser(userToBlock.value!!) )
                showBlockUserBottomSheet.value = false
            }
        )
    }


}
