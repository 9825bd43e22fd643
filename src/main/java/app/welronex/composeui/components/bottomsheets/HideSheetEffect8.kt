/*
 * Hides the given sheet, suspending until the animation ends.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.material3.SheetState

suspend fun hideSheetEffect8(sheetState: SheetState) {
    sheetState.hide()
}
