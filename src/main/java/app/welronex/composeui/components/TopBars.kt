package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp

private val lambda1: @Composable () -> Unit = @Composable {
    // Unlike the send and gift icons, this one has a spoken label, so screen readers announce it
    // as Back.
    Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = "Back",
        modifier = Modifier.size(getSdp(20)),
        tint = Color.Companion.White
    )
}

/**
 * ViewersItem.kt makes the same call with getSdp(30).
 */
private val lambda2: @Composable () -> Unit = @Composable { CircleShimmer(getSdp(40)) }
