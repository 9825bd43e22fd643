/*
 * Shows livestream viewers in a modal bottom sheet, ranked from highest to lowest gifted amount.
 * ViewersBottomSheet hosts TabsWithHorizontalPager, which stacks a Tabs header over a
 * HorizontalPager. Both read one PagerState, so tapping a title scrolls the pager and the current
 * page decides which title is bold. The loading flag, viewer list and follow callback pass down
 * unchanged to ViewersContent, which draws one ViewersItem per viewer.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import app.welronex.composeui.components.BottomLoader
import app.welronex.composeui.components.ViewersItem
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer

import kotlinx.coroutines.launch

@Composable
fun ViewersBottomSheet(isVisible: Boolean, isLoading: Boolean, onDismiss: () -> Unit, list: List<FirebaseLiveStreamViewer>?,
                       onFollowClick: (FirebaseLiveStreamViewer, Boolean) -> Unit = { _, _ -> }) {
    val state = rememberModalBottomSheetState()
    // When isVisible is false nothing is composed. The sheet state above is remembered outside
    // this check, so it persists while the sheet is hidden.
    if (isVisible)
        CommonBottomSheet(sheetState = state, show = isVisible, onDismissRequest = onDismiss) {
            TabsWithHorizontalPager(isLoading = isLoading, list = list, onFollowClick = onFollowClick)
        }
}

@Composable
fun TabsWithHorizontalPager(isLoading: Boolean = true, list: List<FirebaseLiveStreamViewer>? = null,
                            onFollowClick: (FirebaseLiveStreamViewer, Boolean) -> Unit = { _, _ -> }) {
    val titles = listOf("Viewers")
    // The page count comes from titles, so adding a title adds a page. The when below must then
    // handle the new index, or that page stays empty.
    val pagerState = rememberPagerState { titles.size }

    Column(modifier = Modifier.fillMaxSize()) {
        Tabs(titles, pagerState)
        HorizontalPager(modifier = Modifier.fillMaxSize(), state = pagerState) { page ->
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                when (page) {
                    0 -> ViewersContent(isLoading, list, onFollowClick = onFollowClick)
                }
            }
        }
    }
}

@Composable
fun ViewersContent(isLoading: Boolean = true, list: List<FirebaseLiveStreamViewer>? = null,
                   onFollowClick: (FirebaseLiveStreamViewer, Boolean) -> Unit = { _, _ -> }) {
    // Loading wins over the list. Once loaded, a null or empty list shows nothing.
    if (isLoading)
        BottomLoader()
    else if (!list.isNullOrEmpty()) {
        LazyColumn(modifier = Modifier.padding(horizontal = getSdp(10), vertical = getSdp(15)),
            verticalArrangement = Arrangement.spacedBy(getSdp(12))) {
            // Sorting is stable, so equal amounts keep their input order. The index given to
            // ViewersItem is the sorted position: amounts [5, 20, 10] give index 0 to 20, 1 to 10
            // and 2 to 5.
            val sortedList = list.sortedByDescending { it.giftedAmount }
            // LazyColumn requires unique keys, so two viewers sharing a userId make it throw.
            itemsIndexed(sortedList, key = { _, item -> item.userId }) { index, item ->
                ViewersItem(index, item, onFollowClick)
            }
        }
    }
}

@Composable
fun Tabs(titles: List<String>, pagerState: PagerState, modifier: Modifier = Modifier) {
    // A coroutine scope is needed because scrollToPage suspends and click handlers cannot.
    val scope = rememberCoroutineScope()
    Row(modifier = modifier.padding(horizontal = getSdp(14)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // Each title jumps to its page without animation. The title whose index equals currentPage
        // is bold; the others are thin.
        titles.forEachIndexed { index, title ->
            Text(text = title, modifier = Modifier.clickable { scope.launch { pagerState.scrollToPage(index) } },
                style = titleTextStyle().copy(fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Thin))
            Spacer(modifier = Modifier.width(getSdp(20)))
        }
    }
}
