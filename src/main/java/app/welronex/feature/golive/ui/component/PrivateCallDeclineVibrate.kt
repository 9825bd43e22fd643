/*
 * Fires a 50 ms vibration at the default amplitude before forwarding to onDecline. A null vibrator
 * skips only the pulse.
 */
package app.welronex.feature.golive.ui.component

import android.os.VibrationEffect
import android.os.Vibrator

internal class PrivateCallDeclineVibrate(
    private val vibrator: Vibrator?,
    private val onDecline: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        vibrator?.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        onDecline()
    }
}
