/*
 * Adds a tap detector that logs each tap and hides the software keyboard only while the typing
 * flag is set.
 */
package app.welronex.feature.golive.ui.get_ready

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.example.logger.SalsaLogger

fun Modifier.TapOutsideKeyboardHandler(
    keyboardController: SoftwareKeyboardController?,
    isTyping: MutableState<Boolean>
): Modifier {
    // Keying on the flag restarts tap detection when the typing state changes, and a null
    // controller makes the hide call do nothing.
    return pointerInput(isTyping.value) {
        detectTapGestures(onTap = {
            SalsaLogger.d("GetReadyScreen", "Tapped outside over camera preview")
            if (isTyping.value) keyboardController?.hide()
        })
    }
}
