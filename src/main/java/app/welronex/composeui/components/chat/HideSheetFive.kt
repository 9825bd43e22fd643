/*
 * File-private suspend wrapper over SheetState.hide(), so it must be called from inside a
 * coroutine.
 */
package app.welronex.composeui.components.chat

import androidx.compose.material3.SheetState

private suspend fun SheetState.hideSheet() {
    hide()
}
