/*
 * Shows a horizontal strip of paged stream entries from an optional Paging flow, followed by
 * caller-supplied profiles. The paging load state picks placeholder items and can trigger a retry
 * request. Reaching the last profile asks the caller for more. Click lambdas are remembered per
 * item and pass that item back to the caller's callbacks.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity

import kotlinx.coroutines.flow.Flow

@Composable
fun PrivateChatActiveLazyRow(
    modifier: Modifier = Modifier,
    flow: Flow<PagingData<ForYouStreamListItemEntity>>? = null,
    fakeProfiles: List<UserEntity> = emptyList(),
    onStreamClick: (ForYouStreamListItemEntity) -> Unit = {},
    onFakeProfileClick: (UserEntity) -> Unit = {},
    onLoadMoreFakeProfiles: () -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // A null flow leaves out the whole paged section, placeholders included, so only the profiles
    // render.
    val activeNowList = flow?.collectAsLazyPagingItems()
    val refreshState = activeNowList?.loadState?.refresh
    // Keyed on the refresh state, so onRetry runs once each time refresh turns into Error, not on
    // every recomposition.
    LaunchedEffect(refreshState) {
        if (refreshState is LoadState.Error) onRetry()
    }
    LazyRow(
        modifier = modifier
            .background(colorResource(R.color.compose_ui_background))
            .height(height = getSdp(70))
            .fillMaxWidth(),
        contentPadding = PaddingValues(getSdp(4)),
        horizontalArrangement = Arrangement.spacedBy(getSdp(5)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        activeNowList?.let { lazyPagingItems ->
            items(lazyPagingItems.itemCount) {
                // Paging returns null for a slot whose data is not loaded yet; such a slot renders
                // nothing.
                lazyPagingItems[it]?.let { item ->
                    val onEntityClick = remember(onStreamClick, item) {
                        { _: ForYouStreamListItemEntity ->
                            onStreamClick(item)
                        }
                    }
                    PrivateChatActiveLazyRowItem(false, item, onEntityClick)
                }
            }
            // Placeholder items while a page is loading; a failed refresh asks the caller to retry
            when {
                // Refresh is checked first, so when refresh and append are both loading, only the
                // five refresh placeholders appear.
                lazyPagingItems.loadState.refresh is LoadState.Loading -> {
                    items(5) {
                        FakeUserItem(Modifier)
                    }
                }
                lazyPagingItems.loadState.append is LoadState.Loading -> {
                    items(2) {
                        FakeUserItem(Modifier)
                    }
                }
            }
        }
        // Profiles come after the paged items and still render when flow is null.
        items(fakeProfiles.size) { index ->
            val profile = fakeProfiles[index]
            val onProfileClick = remember(onFakeProfileClick, profile) {
                { _: UserEntity ->
                    onFakeProfileClick(profile)
                }
            }
            FakeProfileRowItem(profile, onProfileClick)
            // Reaching the last profile requests the next batch
            if (index == fakeProfiles.lastIndex) {
                // Runs each time the current last item enters composition; growing the list moves
                // lastIndex, so the new last item fires again.
                LaunchedEffect(Unit) {
                    onLoadMoreFakeProfiles()
                }
            }
        }
    }
}
