/*
 * File-local suspend extension that hides the given SheetState by awaiting its hide() call.
 */
package app.welronex.composeui.components.chat

import androidx.compose.material3.SheetState

private suspend fun SheetState.hideSheet() {
    hide()
}
