package app.welronex.composeui.components.search

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import unnamed.ImageShimmer

/**
 * Private to this file, so it duplicates the same shimmer lambda declared elsewhere in this
 * package.
 */
private val lambda1: @Composable () -> Unit = {
    ImageShimmer(Modifier.fillMaxSize())
}
