/*
 * Draws one grid cell for the friend at index at the given width and aspect ratio, and reports
 * taps through onFriendSelect.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import app.welronex.model.local.feature.profile.FollowerFollowingEntity

@Composable
fun LazyGridItemScope.ShareProfileGridEntry(
    index: Int,
    filteredFriends: List<FollowerFollowingEntity>,
    width: Dp,
    aspectRatio: Float,
    onFriendSelect: (FollowerFollowingEntity) -> Unit
) {
    // index must lie within filteredFriends; an out-of-range index throws.
    val friend = filteredFriends[index]
    // Height follows from width: at 100.dp wide and ratio 0.5, the cell is 200.dp tall.
    ShareProfileGridItem(
        modifier = Modifier
            .width(width)
            .aspectRatio(aspectRatio),
        entity = friend,
        onFriendSelect = onFriendSelect
    )
}
