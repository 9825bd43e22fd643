/*
 * Delegates straight to hide(), so a coroutine calling it closes the sheet and resumes afterwards.
 */
package app.welronex.composeui.components.chat

import androidx.compose.material3.SheetState

private suspend fun SheetState.hideSheet() {
    hide()
}
