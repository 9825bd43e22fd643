package app.welronex.composeui.components

import androidx.compose.ui.unit.dp

/** Spacing shared by the constraint layout top bars. */
object CommonUi {
    val PaddingDefault = 8.dp
    val PaddingLarge = 16.dp
}
