/*
 * Suspends while the share sheet animates closed; call it inside a coroutine.
 */
package app.welronex.composeui.components.profile

import androidx.compose.material3.SheetState

internal suspend fun hideShareProfileSheet(sheetState: SheetState) {
    sheetState.hide()
}
