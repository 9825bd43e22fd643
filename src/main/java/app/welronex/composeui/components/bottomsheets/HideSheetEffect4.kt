/*
 * Suspends until the given sheet's hide animation completes.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.material3.SheetState

suspend fun hideSheetEffect4(sheetState: SheetState) {
    sheetState.hide()
}
