package app.welronex.feature.chatdetails.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import app.welronex.feature.chatdetails.state.ChatDetailsEvent
import com.example.logger.SalsaLogger
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.isGranted

/**
 * Dials only when every permission is granted. Otherwise each call with a denied permission counts
 * one denial, and from the third denial on a toast points to the app settings.
 */
private fun requestCallPermissions(
    permissionsState: MultiplePermissionsState,
    onEvent: (ChatDetailsEvent) -> Unit,
    context: Context,
    denialCount: MutableIntState
) {
    // Check if permissions are granted, if not, initiate the permission request
    val areGranted =
        permissionsState.allPermissionsGranted || launchNow(permissionsState)

    SalsaLogger.d("CJ", "Permissions granted: $areGranted")
    if (areGranted || permissionsState.allPermissionsGranted) {
        // If permissions are already granted or the request granted them, perform the action
        onEvent(ChatDetailsEvent.DialPrivateCall(true, "Incoming"))
        SalsaLogger.d("CJ", "Permissions granted, initiating call.")
    } else {
        // Check if any permissions are denied
        if (permissionsState.permissions.any { perm -> !perm.status.isGranted }) {
            // Count the denial and point the user to the settings after repeated denials
            denialCount.intValue++

            if (denialCount.intValue > 2) {
                Toast.makeText(
                    context,
                    "Please go to your app settings and enable camera and microphone permissions.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            return
        } else {
            // No permission is reported as denied, so launch the permission request again
            launchNow(permissionsState)
        }
    }
}

/**
 * Starts the system request and always returns false, so launching a request never counts as
 * granted.
 */
private fun launchNow(permissionsState: MultiplePermissionsState) =
    permissionsState.launchMultiplePermissionRequest()
        .let { false }
