package app.welronex.composeui.components.explore

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ImageShimmer

// Shimmer placeholder that fills the grid item while its image loads.
internal val exploreGridItemLambda1: @Composable () -> Unit = {
    ImageShimmer(Modifier.fillMaxSize())
}
