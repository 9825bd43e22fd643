/*
 * Shows a snackbar saying the chosen file could not be processed, suspending until dismissed.
 */
package app.welronex.composeui.components.chat

import androidx.compose.material3.SnackbarHostState

private suspend fun showProcessingFailedMessage(snackbar: SnackbarHostState) {
    snackbar.showSnackbar("Failed to process selected file. Please try another one.")
}
