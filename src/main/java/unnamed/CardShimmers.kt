package unnamed

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shimmer standing in for an explore grid tile while it loads. */
@Composable
fun ExploreGridItemShimmer(modifier: Modifier = Modifier) = ImageShimmer(modifier)

/** Shimmer standing in for a live card (stream or user) while it loads. */
@Composable
fun LiveCardShimmerItem(modifier: Modifier = Modifier) = ImageShimmer(modifier, cornerRadius = 4.dp)

/** Search screen placeholder while results load: five rows of three card shimmers. */
@Composable
fun SearchScreenShimmer() {
    LazyVerticalGrid(columns = GridCells.Fixed(3), modifier = Modifier.fillMaxSize()) {
        items(15) { LiveCardShimmerItem(Modifier.aspectRatio(0.75f).padding(1.dp)) }
    }
}
