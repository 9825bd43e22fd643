/*
 * Handles an online toggle in two steps: it first plays long-press haptic feedback, then passes
 * the new isOnline value on to onOnlineToggle.
 */
package app.welronex.composeui.components

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class ForYouTopBarOnlineToggle(
    private val haptic: HapticFeedback,
    private val onOnlineToggle: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isOnline: Boolean) {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        this@ForYouTopBarOnlineToggle.onOnlineToggle(isOnline)
    }
}
