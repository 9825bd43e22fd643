/*
 * Flips the shared reply panel flag on each call, so two invocations return it to its starting
 * value.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.runtime.MutableState

internal class ToggleReplyPanelAction(
    private val showReplyPanel: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showReplyPanel.value = !showReplyPanel.value
    }
}
