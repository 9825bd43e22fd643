/*
 * Shows a full-size, rounded error panel with a message and a retry icon centered inside it. The
 * panel keeps no state. A tap on the icon only calls the caller's onRetry, so the caller decides
 * what retrying does and when to replace this panel. A preview renders the panel with sample
 * values.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp

@Composable
fun ErrorContainer(
    errorMessage: String? = null,
    onRetry: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(R.color.compose_ui_background),
                shape = RoundedCornerShape(getSdp(8))
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(getSdp(16)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only a null message falls back to the default text. An empty string is shown as-is,
            // which leaves a blank title.
            Text(
                text = errorMessage ?: "Failed to load data",
                style = MaterialTheme.typography.titleLarge
            )
            // Each tap calls onRetry directly. Nothing here disables the button while a retry is
            // running, so repeated taps each call onRetry again.
            IconButton(
                onClick = onRetry
            ) {
                // The content description gives screen readers a label for this icon, since the
                // button has no text.
                Icon(
                    painter = painterResource(R.drawable.event_retry_icon),
                    contentDescription = "Retry",
                    tint = colorResource(R.color.compose_ui_text_accent)
                )
            }
        }
    }
}


/**
 * Passes a fixed message and a no-op retry so the layout can be checked in the IDE preview without
 * real data.
 */
@Preview(showBackground = true)
@Composable
fun ErrorContainerView() {
    ErrorContainer(
        errorMessage = "Failed to load Data",
        onRetry = { }
    )
}
