package app.welronex.composeui.components.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.WelroNexAppThemeType

import com.example.analytics.AnalyticsTracker

/**
 * This composable function displays a screen that informs the user they are offline.
 * It dynamically changes its UI based on whether the system is in dark or light mode.
 *
 * @param modifier A modifier to be applied to the root container of this screen.
 * @param onRetry A lambda function to be executed when the user clicks the "Retry" button.
 */
@Composable
fun NoInternetScreen(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit
) {
    // Determine if the system is currently in dark theme mode
    val isDarkTheme = isSystemInDarkTheme()
    // The Unit key makes this effect start once each time the screen enters composition, not on
    // every recomposition. A tracking call placed directly in the composable body would run again
    // whenever the theme or parent state causes a recomposition, which would inflate the failure
    // count. If the screen leaves composition and later returns, the effect starts again and logs
    // once more.
    LaunchedEffect(Unit) {
        // This runs inside the effect's coroutine, so it is tied to this screen's lifetime in
        // composition and is not repeated by recompositions.
        AnalyticsTracker.trackConnectionFailure(true)
    }
    // The root layout container for the screen
    Box(
        modifier = modifier
            .fillMaxSize()
            // Set the background color based on the current theme
            .background(if (isDarkTheme) Color.Black else Color.White),
        // Center the content within the box
        contentAlignment = Alignment.Center
    ) {
        // Main content column
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // "No Wi-Fi" icon
            Image(
                painter = painterResource(id = R.drawable.wifi_x),
                contentDescription = "User Image",
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .padding(bottom = 16.dp)
            )

            // Main title text ("Connect to the internet")
            Text(
                text = "Connect to the internet",
                // Theme-aware text color
                color = if (isDarkTheme) Color.White else Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            // Descriptive text ("You're offline...")
            Text(
                text = "You're offline. Check your\nconnection.",
                modifier = Modifier.padding(top = 8.dp),
                // Theme-aware text color (gray shades for secondary text)
                color = if (isDarkTheme) Color.Gray else Color.DarkGray,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )

            // "Retry" button
            Button(
                onClick = onRetry, // The action to perform on click is passed in as a parameter
                modifier = Modifier
                    .padding(top = 32.dp)
                    .defaultMinSize(minWidth = 120.dp),
                colors = ButtonDefaults.buttonColors(
                    // Theme-aware button colors for inverted appearance
                    containerColor = if (isDarkTheme) Color.White else Color.Black,
                    contentColor = if (isDarkTheme) Color.Black else Color.White
                )
            ) {
                // This label sets no color of its own. It takes the contentColor given to the
                // button above, so it stays readable against the inverted container in both
                // themes. The 120.dp minimum width keeps this short label from producing a narrow
                // button.
                Text(text = "Retry")
            }
        }
    }
}

/**
 * This preview function allows you to see how the NoInternetScreen looks
 * directly in the Android Studio design view without having to run the app.
 */
@Preview(showBackground = true)
@Composable
fun NoInternetScreenPreview() {
    // Example of how you might use your theme in the preview
    WelroNexAppTheme(
        if (isSystemInDarkTheme()) WelroNexAppThemeType.DARK else WelroNexAppThemeType.LIGHT
    ) {
        // Pass in an empty lambda for the simple preview
        NoInternetScreen(onRetry = {})
    }
}
