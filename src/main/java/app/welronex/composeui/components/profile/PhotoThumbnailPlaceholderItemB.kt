/*
 * Renders a fixed-size loading thumbnail in a lazy grid. Content does not use its index and passes
 * PhotoThumbnail only the size and isLoading set to true, with no media entity.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class PhotoThumbnailPlaceholderItemB(
    private val height: Dp,
    private val width: Dp,
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        PhotoThumbnail(
            modifier = Modifier
                .height(height)
                .width(width),
            isLoading = true
        )
    }
}
