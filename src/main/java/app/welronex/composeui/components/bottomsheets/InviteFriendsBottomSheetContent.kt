/*
 * Draws the body of a friend-invite bottom sheet: a header row, a horizontal pager of friend
 * pages, and an optional invite button pinned to the bottom. The header switches between a tab
 * strip with a search icon and a search field with a Cancel label, based on the local showSearch
 * flag. Text typed into the field goes into searchText, which is passed as a state object to every
 * pager page together with the friend list and the shared selectedFriends list. The invite button
 * sends selectedFriends to the caller, empties it, then hides the sheet and calls onDismiss once
 * hiding has finished.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import app.welronex.composeui.R
import app.welronex.composeui.components.CommonGradientButton
import app.welronex.composeui.components.CommonSearchField
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.stream.ForYouStreamListItemEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The BoxScope receiver is what allows the invite button to use align(Alignment.BottomCenter) over
 * the pager. showInvitationButton and selectedFriends belong to the caller. This function only
 * reads the flag, but it clears the list after an invite is sent.
 */
@Composable
fun BoxScope.InviteFriendsBottomSheetContent(
    onInvitationSendClick: (List<ForYouStreamListItemEntity>) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    pagerState: PagerState,
    tabTitles: List<String>,
    onTabSelect: (Int) -> Unit,
    inviteFriendsNewList: List<ForYouStreamListItemEntity>,
    selectedFriends: SnapshotStateList<ForYouStreamListItemEntity>,
    showInvitationButton: MutableState<Boolean>
) {

    // Both values are remembered only while this content stays in composition. If the sheet
    // content leaves composition, search closes and the query resets to empty.
    val showSearch = remember { mutableStateOf(false) }
    val searchText = remember { mutableStateOf("") }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = getSdp(8), vertical = getSdp(8)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // While search is open the Tabs row is not composed. The pager can still be
                    // swiped, but no tab indicator is shown.
                    if (showSearch.value) {
                        // weight(1f) gives the field all the row width left after the Cancel
                        // label, which has a fixed 40 sdp width plus 18 sdp of padding. The field
                        // only reports changes upward through onValueChange; no current value is
                        // passed back into it from searchText.
                        CommonSearchField(
                            modifier = Modifier
                                .weight(1f)
                                .height(getSdp(35))
                                .padding(horizontal = getSdp(8)),
                            useCustomBackground = true,
                            backgroundColor = colorResource(R.color.compose_ui_background),
                            onValueChange = { textQuery ->
                                searchText.value = textQuery
                            },
                            placeholder = stringResource(R.string.compose_ui_search),
                        )


                        // Cancel hides the field and clears searchText, so the pages show the
                        // full list after the tabs return.
                        Text(
                            "Cancel",
                            modifier = Modifier
                                .padding(start = getSdp(8), end = getSdp(10))
                                .clickable {
                                    showSearch.value = false
                                    searchText.value = ""
                                }
                                .width(getSdp(40))
                                .height(getSdp(27))
                                .wrapContentHeight(Alignment.CenterVertically),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                color = Color(0xFFFDFDFD),
                                fontSize = getSsp(13),
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                lineHeight = getSsp(16)
                            )
                        )
                    } else {
                        // The tabs read pagerState to show the selection. A tap only calls
                        // onTabSelect with the index, and this code does not scroll the pager
                        // itself.
                        Tabs(
                            titles = tabTitles,
                            pagerState = pagerState,
                            modifier = Modifier.height(getSdp(35)),
                            onTabSelect = onTabSelect
                        )
                        // The icon has a null content description, so accessibility services
                        // announce no label for it. Tapping it only sets showSearch, and that
                        // swaps this row for the search field on the next recomposition.
                        Icon(
                            painterResource(R.drawable.ic_search),
                            null,
                            modifier = Modifier
                                .padding(start = getSdp(10), end = getSdp(10))
                                .clickable { showSearch.value = true },
                            tint = Color.White
                        )
                    }
                }
            }
            // The page index is not used, so every page gets the same list, query state and
            // selection list. Passing the searchText state object itself, rather than its string,
            // lets each page read the current query when it recomposes.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                // Render content for each page
                InviteFriendsBottomSheetPage(inviteFriendsNewList, searchText, selectedFriends)
            }
        }
        // Because the button is declared after the Column in the Box, it is drawn on top of the
        // pager's lower area. navigationBarsPadding lifts it above the system navigation bar.
        if (showInvitationButton.value) {
            // The click passes the live selectedFriends list to the callback and clears it right
            // after the call returns, so the callback must use the list's contents during the
            // call. Hiding runs in the caller's scope. The completion handler runs even if hide()
            // is cancelled, so onDismiss is called only when the sheet actually ended up not
            // visible.
            CommonGradientButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(getSdp(48))
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = getSdp(15), end = getSdp(15),
                        bottom = getSdp(16)
                    )
                    .navigationBarsPadding(),
                text = stringResource(R.string.compose_ui_invite),
                onClick = {
                    onInvitationSendClick(selectedFriends)
                    selectedFriends.clear()
                    scope.launch { sheetState.hide() }
                        .invokeOnCompletion {
                            // Close sheet after hiding is complete
                            if (!sheetState.isVisible) onDismiss()
                        }
                }
            )
        }
    }
}
