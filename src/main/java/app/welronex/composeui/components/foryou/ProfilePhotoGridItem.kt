/*
 * Adds one grid cell per paged media entry to a lazy grid. Each cell is a fixed square with
 * rounded corners that loads the media URL and reports taps with its entry. Cells come from
 * itemCount, so entries that are not loaded yet still take a slot. Indexing pagingItems also tells
 * the paging library which position is needed, which can trigger loading more pages.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.model.local.feature.profile.MediaEntity

internal fun LazyGridScope.ForYouFakeProfilePhotoGrid(
    pagingItems: LazyPagingItems<MediaEntity>,
    itemSize: Dp,
    onPhotoClick: (MediaEntity) -> Unit,
) {
    items(pagingItems.itemCount) { idx ->
        // Items that are not loaded yet are left empty
        val item = pagingItems[idx] ?: return@items

        // Clipping comes before clickable, so the press ripple stays inside the rounded corners.
        val gridShape = RoundedCornerShape(6.dp)

        Box(
            modifier = Modifier
                .size(itemSize)
                .clip(gridShape)
                .clickable { onPhotoClick(item) }
        ) {
            WelroNexAsyncImage(
                item.mediaUrl,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
