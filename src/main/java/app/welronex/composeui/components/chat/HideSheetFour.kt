/*
 * Suspends until the sheet's hide animation finishes; private visibility keeps this name local to
 * the file.
 */
package app.welronex.composeui.components.chat

import androidx.compose.material3.SheetState

private suspend fun SheetState.hideSheet() {
    hide()
}
