/*
 * Private top-level functions are file-scoped, so same-named hideSheet copies can coexist in one
 * package.
 */
package app.welronex.composeui.components.chat

import androidx.compose.material3.SheetState

private suspend fun SheetState.hideSheet() {
    hide()
}
