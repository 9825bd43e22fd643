package app.welronex.composeui.components.bottomsheets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * One page of the invite sheet: the candidates in selectedFriends as a grid. Every tap reports the
 * whole checked selection through onSelectionChange. Back hides the sheet, then dismisses it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteFriendsList(
    inviteList: Flow<PagingData<FollowerFollowingEntity>>,
    sheetState: SheetState,
    selectedFriends: List<ForYouStreamListItemEntity>,
    onDismiss: () -> Unit,
    onSelectionChange: (List<ForYouStreamListItemEntity>) -> Unit
) {
    val scope = rememberCoroutineScope()
    val followers = inviteList.collectAsLazyPagingItems()
    val candidates = remember(selectedFriends) { mutableStateListOf(*selectedFriends.toTypedArray()) }

    BackHandler(enabled = sheetState.isVisible) {
        scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
    }

    if (candidates.isEmpty() && followers.itemCount == 0) {
        Text(
            text = "No friends to invite yet",
            modifier = Modifier.fillMaxWidth().padding(20.sdp),
            style = subtitleTextStyle(),
            textAlign = TextAlign.Center
        )
    } else {
        InviteFriendsGrid(inviteFriendsNewList = candidates.toList()) { picked ->
            val index = candidates.indexOfFirst { it.id == picked.id }
            if (index >= 0) candidates[index] = picked
            onSelectionChange(candidates.filter { it.isChecked })
        }
    }
}

/**
 * One cell of InviteFriendsGrid, sized by width and ratio. The tapped entity is kept in
 * currentModalBottomSheet before it is passed on.
 */
@Composable
fun InviteFriendsGridCell(
    inviteFriendsNewList: List<ForYouStreamListItemEntity>,
    currentModalBottomSheet: MutableState<ForYouStreamListItemEntity?>,
    size: Dp,
    widthHeightRatio: Float,
    onFriendSelect: (ForYouStreamListItemEntity) -> Unit,
    index: Int
) {
    InviteFriendsGridItem(
        modifier = Modifier.width(size).aspectRatio(widthHeightRatio),
        entity = inviteFriendsNewList[index],
        onFriendsSelect = { picked ->
            currentModalBottomSheet.value = picked
            onFriendSelect(picked)
        }
    )
}

/**
 * A pager page of the invite sheet: the list filtered by searchText (publisher name, ignoring
 * case), each entry checked while it is in selectedFriends. Tapping adds or removes it there.
 */
@Composable
fun InviteFriendsBottomSheetPage(
    inviteFriendsNewList: List<ForYouStreamListItemEntity>,
    searchText: MutableState<String>,
    selectedFriends: SnapshotStateList<ForYouStreamListItemEntity>
) {
    val query = searchText.value
    val shown = inviteFriendsNewList
        .filter { query.isBlank() || it.streamObjectEntity.publisherName.contains(query, ignoreCase = true) }
        .map { entity -> entity.copy(isChecked = selectedFriends.any { it.id == entity.id }) }
    InviteFriendsGrid(inviteFriendsNewList = shown) { picked ->
        selectedFriends.removeAll { it.id == picked.id }
        if (picked.isChecked) selectedFriends.add(picked)
    }
}

/**
 * Scrolls the pager to the tapped tab, then reports the index.
 */
suspend fun animateTabSelect(pagerState: PagerState, index: Int, onTabSelect: (Int) -> Unit) {
    pagerState.animateScrollToPage(index)
    onTabSelect(index)
}
