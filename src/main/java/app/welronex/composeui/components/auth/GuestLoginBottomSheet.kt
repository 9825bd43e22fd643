package app.welronex.composeui.components.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.welronex.composeui.components.CommonButton
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp

/**
 * Content of the bottom sheet shown when a guest reaches something only members can do: it asks
 * them to log in, or to go on as a guest. Callers name the actions differently: the login action
 * is onLoginClick, onSignIn or onLogin, and going on as a guest (which closes the sheet) is
 * onGuestContinue or onDismiss.
 */
@Composable
fun GuestLoginBottomSheet(
    onDismiss: () -> Unit = {},
    onLoginClick: () -> Unit = {},
    onGuestContinue: () -> Unit = onDismiss,
    onSignIn: () -> Unit = onLoginClick,
    onLogin: () -> Unit = onSignIn,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.sdp, vertical = 20.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "Log in to continue", style = titleTextStyle(), textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.sdp))
        Text(
            text = "You are browsing as a guest. Log in to use this.",
            style = subtitleTextStyle(),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.sdp))
        CommonButton(modifier = Modifier.fillMaxWidth(), text = "Log in", onClick = onLogin)
        Spacer(Modifier.height(8.sdp))
        TextButton(onClick = onGuestContinue) {
            Text(text = "Continue as guest", style = subtitleTextStyle())
        }
    }
}
