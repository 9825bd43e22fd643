package app.welronex.composeui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R

private val lambda1: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_send),
        contentDescription = null,
        tint = Color.Companion.White
    )
}

/**
 * Here lambda2 is the gift icon and lambda3 the attachment icon, the reverse of ReplyField.kt.
 * Equal names do not mean equal icons.
 */
private val lambda2: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_gift),
        contentDescription = null,
        tint = Color.Companion.White
    )
}

private val lambda3: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_attachment),
        contentDescription = null,
        tint = Color.Companion.White
    )
}
