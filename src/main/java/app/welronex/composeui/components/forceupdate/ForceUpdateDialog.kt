package app.welronex.composeui.components.forceupdate

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * Blocks the app until the user updates: it can't be dismissed, and its only action is [onUpdate].
 */
@Composable
fun ForceUpdateDialog(onUpdate: () -> Unit) {
    AlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        title = { Text("Update required") },
        text = { Text("A new version of the app is available. Please update to continue.") },
        confirmButton = { TextButton(onClick = onUpdate) { Text("Update") } },
    )
}

/**
 * Blocks the app until the user confirms being 18 or older: it can't be dismissed, and its only
 * action is [onConfirm].
 */
@Composable
fun ForceAgeVerificationDialog(onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        title = { Text("Age verification") },
        text = { Text("You must be 18 or older to use the app. Please confirm your age to continue.") },
        confirmButton = { TextButton(onClick = onConfirm) { Text("I am 18 or older") } },
    )
}
