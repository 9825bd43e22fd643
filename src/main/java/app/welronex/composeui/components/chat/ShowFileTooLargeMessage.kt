/*
 * Shows a snackbar rejecting an oversized file and suspends until it is dismissed.
 */
package app.welronex.composeui.components.chat

import androidx.compose.material3.SnackbarHostState

private suspend fun showFileTooLargeMessage(snackbar: SnackbarHostState) {
    snackbar.showSnackbar("Selected file exceeds 20 MB. Please pick a smaller one.")
}
