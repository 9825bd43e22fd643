package app.welronex.composeui.components.search

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import unnamed.ImageShimmer

/**
 * Kept in a val so every use shares one lambda; the shimmer fills whatever space its container
 * gives.
 */
private val lambda1: @Composable () -> Unit = {
    ImageShimmer(Modifier.fillMaxSize())
}
