/*
 * Jumps the pager to a page without animating, then reports that index to the caller.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToTab(
    pagerState: PagerState,
    index: Int,
    onTabSelect: (videoIndex: Int) -> Unit
) {
    pagerState.scrollToPage(index)
    onTabSelect(index)
}
