/*
 * Wraps SheetState.hide(); if the calling coroutine is cancelled, the hide call is cancelled with
 * it.
 */
package app.welronex.composeui.components.chat

import androidx.compose.material3.SheetState

private suspend fun SheetState.hideSheet() {
    hide()
}
