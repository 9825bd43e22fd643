/*
 * Gives a 50 ms one-shot vibration at the default amplitude, then calls onAccept. If the vibrator
 * is null, only the callback runs.
 */
package app.welronex.feature.golive.ui.component

import android.os.VibrationEffect
import android.os.Vibrator

internal class PrivateCallAcceptVibrate(
    private val vibrator: Vibrator?,
    private val onAccept: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        vibrator?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        onAccept()
    }
}
