package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * RowScope receivers fit button content slots. White is hard-coded rather than taken from the
 * theme.
 */
private val cancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel", color = Color.White)
}

private val deleteLabel: @Composable RowScope.() -> Unit = {
    Text("Delete", color = Color.White)
}
