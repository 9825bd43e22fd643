package app.welronex.composeui.components.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The chat action bar's back icon. */
internal val PrivateChatMessageBoxLambda1: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
}

/** The chat action bar's call icon. */
internal val PrivateChatMessageBoxLambda2: @Composable () -> Unit = {
    Icon(Icons.Default.Phone, contentDescription = "Call", tint = Color.White)
}

/** The chat action bar's video-call icon. */
internal val PrivateChatMessageBoxLambda3: @Composable () -> Unit = {
    Icon(Icons.Default.VideocamOff, contentDescription = "Video Call", tint = Color.White)
}

/** The chat action bar's more-options icon. */
internal val PrivateChatMessageBoxLambda4: @Composable () -> Unit = {
    Icon(Icons.Default.MoreVert, contentDescription = "More Options", tint = Color.White)
}

/** Image placeholder of gift messages. */
internal val PrivateChatMessageBoxLambda5: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray))
}

/** Image placeholder of premium media messages. */
internal val PrivateChatMessageBoxLambda6: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray))
}

/** Image placeholder of media messages. */
internal val PrivateChatMessageBoxLambda7: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray))
}
