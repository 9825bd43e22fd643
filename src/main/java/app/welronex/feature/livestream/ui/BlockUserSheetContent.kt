/*
 * Builds a column-scoped body for the block sheet that shows the nickname held in blockUserName.
 * Confirming and dismissing both only set showBlockSheet to false.
 */
package app.welronex.feature.livestream.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal fun BlockUserSheetContent(
    blockUserName: MutableState<String>,
    showBlockSheet: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    BlockUserSheet(
        userNickName = blockUserName.value,
        onConfirm = { showBlockSheet.value = false },
        onDismiss = { showBlockSheet.value = false }
    )
}
