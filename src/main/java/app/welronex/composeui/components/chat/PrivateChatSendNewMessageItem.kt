package app.welronex.composeui.components.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import app.welronex.core.designsystem.theme.sdp
import app.welronex.composeui.R

/**
 * Composable singleton lambdas for the PrivateChatSendNewMessageItem composable functions.
 */
internal val PrivateChatSendNewMessageItemLambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_message),
        contentDescription = null,
        modifier = Modifier.size(20.sdp),
        tint = Color.White
    )
}
