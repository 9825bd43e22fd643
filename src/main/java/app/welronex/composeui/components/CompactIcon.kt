package app.welronex.composeui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R

/** Back icon of the chat details top bar, in the drawable's own colours. */
@Composable
fun CompactIcon() {
    Icon(painter = painterResource(R.drawable.ic_back_woman), contentDescription = null, tint = Color.Unspecified)
}
