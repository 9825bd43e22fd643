/*
 * A suspending wrapper that hides the given bottom sheet; it must be called from a coroutine.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.material3.SheetState

private class HideSheetAction(private val sheetState: SheetState) {
    suspend operator fun invoke() = sheetState.hide()
}
