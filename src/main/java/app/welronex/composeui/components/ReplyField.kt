package app.welronex.composeui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R

/**
 * These are file-private, so the same names can appear in other files. Each lambda is built once
 * and reused by every caller.
 */
private val lambda1: @Composable () -> Unit = @Composable {
    // A null contentDescription leaves the accessible label to the enclosing control.
    androidx.compose.material3.Icon(
        painter = androidx.compose.ui.res.painterResource(R.drawable.ic_send),
        contentDescription = null,
        tint = Color.White
    )
}

private val lambda2: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_attachment),
        contentDescription = null,
        tint = Color.Companion.White
    )
}

private val lambda3: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_gift),
        contentDescription = null,
        tint = Color.Companion.White
    )
}
