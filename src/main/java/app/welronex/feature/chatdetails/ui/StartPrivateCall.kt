/*
 * Starts an outgoing private call after a click debounce and a permission check. Taps within 3
 * seconds of the last accepted tap are dropped. Missing permissions are requested, and the call is
 * dialed only when permissions are granted. Otherwise denials are counted and a settings hint
 * appears after repeated ones.
 */
package app.welronex.feature.chatdetails.ui

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.welronex.core.common.utils.StreamSessionManager
import app.welronex.feature.chatdetails.state.ChatDetailsEvent

import com.example.logger.SalsaLogger
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.isGranted

suspend fun startPrivateCall(
    permissionsState: MultiplePermissionsState,
    onEvent: (ChatDetailsEvent) -> Unit,
    context: Context,
    lastCallClickTime: MutableState<Long>,
    denialCounter: MutableIntState,
) {
    val currentTime = System.currentTimeMillis()
    // For example, after an accepted tap at 10000 ms, a tap at 12500 ms returns here, and one at
    // 13000 ms proceeds.
    if (currentTime - lastCallClickTime.value < 3000) { // 3 seconds
        SalsaLogger.w("CJ", "⚠️ Ignored duplicate call click within 3s window")
        return
    }
    // The timestamp is updated before the permission outcome, so a denied attempt also opens a new
    // 3-second window.
    lastCallClickTime.value = currentTime

    // This is captured before any request is launched, so the later check compares it with a fresh
    // read.
    val allGranted = permissionsState.allPermissionsGranted

    if (!allGranted) {
        permissionsState.launchMultiplePermissionRequest()
    }

    SalsaLogger.d("CJ", "Permissions granted: $allGranted")

    // The denial branch needs both the captured value and the current read to be false.
    if (!allGranted && !permissionsState.allPermissionsGranted) {
        val permanentlyDenied =
            permissionsState.permissions.any { !it.status.isGranted }

        if (permanentlyDenied) {
            // From 0, the third counted denial is the first to show the toast.
            denialCounter.intValue++
            if (denialCounter.intValue > 2) {
                Toast.makeText(
                    context,
                    "Please go to app settings and enable camera & mic permissions.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            permissionsState.launchMultiplePermissionRequest()
        }
    } else {
        StreamSessionManager.clearPrivateCallEndedEvent()
        onEvent(ChatDetailsEvent.DialPrivateCall(true, "Outgoing"))
        SalsaLogger.d("CJ", "✅ Permissions granted, initiating call.")
    }
}
