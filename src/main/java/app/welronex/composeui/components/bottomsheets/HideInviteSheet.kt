/*
 * Suspends until the bottom sheet's hide animation has finished.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.material3.SheetState

suspend fun hideInviteSheet(sheetState: SheetState) {
    sheetState.hide()
}
