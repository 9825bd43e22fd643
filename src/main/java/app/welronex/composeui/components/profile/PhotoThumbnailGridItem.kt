/*
 * Shows one entry of a paged media list at a fixed size. Reading mediaList[index] gets the entry
 * from the paging items, and a click copies that entry into the shared selectedMedia state.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.paging.compose.LazyPagingItems
import app.welronex.model.local.feature.profile.MediaEntity

// Thumbnail for one paged media item; a click selects it
@Composable
fun PhotoThumbnailGridItemWrapper(
    mediaList: LazyPagingItems<MediaEntity>,
    index: Int,
    height: Dp,
    width: Dp,
    selectedMedia: MutableState<MediaEntity?>
) {
    val media = mediaList[index]
    // The entry is null while its page is still unloaded, so the click does nothing. Because the
    // lambda is keyed on media, it is rebuilt once the real entry arrives.
    val mediaData = remember(media) {
        {
            if (media != null) selectedMedia.value = media
        }
    }
    PhotoThumbnail(
        modifier = Modifier
            .height(height)
            .width(width),
        entity = media,
        onClick = mediaData
    )
}
