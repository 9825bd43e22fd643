/*
 * Suspends until the given sheet's show animation completes.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.material3.SheetState

suspend fun showSheetEffect6(sheetState: SheetState) {
    sheetState.show()
}
