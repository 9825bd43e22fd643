package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.RectangleShimmer

/**
 * Fills whatever bounds the caller gives, so the placeholder takes the card's size.
 */
private val fakeProfileCardShimmer: @Composable () -> Unit = {
    RectangleShimmer(modifier = Modifier.fillMaxSize())
}
