/*
 * Draws one invite-grid cell at the given size, checked when its id equals the shared selected id;
 * clicks update that id and pass the entity with its new checked flag to the caller.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import app.welronex.model.local.stream.ForYouStreamListItemEntity

// Grid cell: clicking the selected item clears the selection, otherwise selects it
@Composable
internal fun LazyGridItemScope.InviteFriendsGridItemLambda(
    index: Int,
    inviteFriendsNewList: List<ForYouStreamListItemEntity>,
    selectedItemIdState: MutableState<String?>,
    width: Dp,
    aspectRatio: Float,
    onFriendsSelect: (ForYouStreamListItemEntity) -> Unit,
) {
    // Index must lie within the list, otherwise this throws.
    val entity = inviteFriendsNewList[index]
    val isSelected = selectedItemIdState.value == entity.id
    InviteFriendsGridItem(
        modifier = Modifier
            .width(width)
            .aspectRatio(aspectRatio),
        entity = entity.copy(isChecked = isSelected),
        onFriendsSelect = remember(isSelected, entity, onFriendsSelect) {
            { _: ForYouStreamListItemEntity ->
                val isSelectionCleared = if (isSelected) null else entity.id
                // Only one id is stored, so selecting this cell unchecks whichever cell was
                // selected before.
                selectedItemIdState.value = isSelectionCleared
                // Reports a copy: clicking an already selected cell stores null and reports
                // isChecked false.
                onFriendsSelect(entity.copy(isChecked = isSelectionCleared == entity.id))
            }
        }
    )
}
