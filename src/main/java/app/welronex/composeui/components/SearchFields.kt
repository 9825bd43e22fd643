package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp

/**
 * The grey tint comes from a color resource for the current configuration, not the Material theme.
 * The size is fixed at getSdp(20).
 */
private val lambda1: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_close_round),
        contentDescription = null,
        modifier = Modifier.size(getSdp(20)),
        tint = colorResource(R.color.compose_ui_button_border_color_grey)
    )
}
