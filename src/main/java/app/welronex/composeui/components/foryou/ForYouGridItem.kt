package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.RectangleShimmer

/**
 * As a top-level val, every use shares one lambda instance.
 */
private val forYouGridItemShimmer: @Composable () -> Unit = {
    RectangleShimmer(modifier = Modifier.fillMaxSize())
}
