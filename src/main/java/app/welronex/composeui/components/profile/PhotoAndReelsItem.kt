/*
 * Renders one media thumbnail in a lazy grid at a fixed size. Content reads the entry at index
 * from items and logs its media URL. It then passes a SelectMediaClick as the click handler, which
 * writes that entry into the shared selectedMedia state.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.welronex.model.local.feature.profile.MediaEntity
import com.example.logger.SalsaLogger

internal class PhotoAndReelsItem(
    private val items: List<MediaEntity?>,
    private val height: Dp,
    private val width: Dp,
    private val selectedMedia: MutableState<MediaEntity?>,
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        val item = items[index]
        SalsaLogger.d("YR", "video thumbnail url ${item?.mediaUrl}")
        // Keyed on the item, so the handler is rebuilt only when the entry at this index changes.
        // If the entry is null, clicking does nothing.
        val itemData = remember(item) {
            SelectMediaClick(item, selectedMedia)
        }
        PhotoThumbnail(
            modifier = Modifier
                .height(height)
                .width(width),
            entity = item,
            onClick = itemData
        )
    }
}
