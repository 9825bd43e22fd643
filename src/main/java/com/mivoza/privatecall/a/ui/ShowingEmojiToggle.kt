/*
 * Callback that copies the given boolean into the shared emoji visibility state.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.runtime.MutableState

internal class ShowingEmojiToggle(
    private val showingEmoji: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(showState: Boolean) {
        showingEmoji.value = showState
    }
}
