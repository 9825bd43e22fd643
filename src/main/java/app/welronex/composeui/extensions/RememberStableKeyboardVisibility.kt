/*
 * Reports whether the on-screen keyboard is open by checking whether the IME bottom inset exceeds
 * a threshold, and only after the height has stayed on one side of it for the debounce time. Each
 * inset change restarts the effect and cancels the pending delay, so short-lived heights during
 * the keyboard animation don't flip the result.
 */
package app.welronex.composeui.extensions

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun rememberStableKeyboardVisibility(
    threshold: Dp = 80.dp,
    debounceMillis: Long = 250L
): State<Boolean> {
    val density = LocalDensity.current
    val thresholdPx = with(density) { threshold.toPx() }
    val imeHeight = WindowInsets.ime.getBottom(density)

    var isVisible by remember { mutableStateOf(false) }
    val latestImeHeight by rememberUpdatedState(imeHeight)

    LaunchedEffect(imeHeight) {
        val isKeyboardActuallyOpen = imeHeight > thresholdPx
        delay(debounceMillis)
        // For example, a threshold of 80dp at density 2 is 160px, so a 300px inset held for 250ms
        // sets the value to true.
        if ((latestImeHeight > thresholdPx) == isKeyboardActuallyOpen) {
            isVisible = isKeyboardActuallyOpen
        }
    }

    return rememberUpdatedState(isVisible)
}
