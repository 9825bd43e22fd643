/*
 * Builds a modal bottom sheet for choosing people to invite, with two tabs that each show an
 * invite list, plus a tab row, a grid and a grid cell for picking entries.
 * InviteFriendsBottomSheet keeps the selection in one snapshot list. Each page's InviteFriendsList
 * callback replaces that list wholesale, and the list's size decides whether the animated Continue
 * button shows. Tabs moves the shared PagerState only through clicks, because swiping is turned
 * off on the pager. InviteFriendsGridItem never changes its entity; it reports a toggled copy, so
 * the caller must pass the updated entity back before the checkbox changes. Pressing Continue
 * hides the sheet, waits, sends the selection and then dismisses.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.paging.PagingData

import app.welronex.composeui.R
import app.welronex.composeui.components.IconCheckbox
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity

import coil.compose.AsyncImage

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * Shows a full-height invite sheet while show is true and reports the chosen entries through
 * onInvitationSendClick. Tab clicks are forwarded to onTabSelect so the caller can react to a page
 * change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteFriendsBottomSheet(
    show: Boolean,
    onTabSelect:(Int)->Unit,
    onInvitationSendClick:(itemList:List<ForYouStreamListItemEntity>)->Unit,
    onDismiss: () -> Unit,
    followingList: Flow<PagingData<FollowerFollowingEntity>>,
    selectedFriends:List<ForYouStreamListItemEntity> = emptyList()
) {
    // Order matters: index 0 labels pager page 0 and index 1 labels page 1, and Tabs uses these
    // indices to pick the page and the bold title.
    val titles = listOf("My network", "For you")
    // skipPartiallyExpanded opens the sheet straight to full height with no half-height resting
    // stop, and hide() animates it fully closed.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The count is fixed at 2 and must match titles and the when branches below; a third title
    // would point at a page that is never built.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val coroutineScope = rememberCoroutineScope()
    // Remembered outside the show check, so the selection survives tab switches and hiding and
    // reshowing the sheet, as long as this composable stays in composition.
    val selectedItemList = remember { mutableStateListOf<ForYouStreamListItemEntity>()}
    var showInviteButton by remember { mutableStateOf(false) }

    // Keyed on the size, so the effect runs again only when the count changes. For example, going
    // from 1 selected to 0 hides the button, and going from 0 to 2 shows it.
    LaunchedEffect(key1 = selectedItemList.size) {
        showInviteButton = selectedItemList.size > 0
    }


    // When show is false the sheet content is not composed, but the remembered pager page and
    // selection above are kept.
    if (show) {
        CommonBottomSheet(
            sheetState = sheetState,
            onDismissRequest = onDismiss,
        ) {
            ModalBottomSheetColumnContainer {
                BottomSheetNearItemTitleText(title = stringResource(id = R.string.send_invitation))

                Column {
                    Tabs(
                        modifier = Modifier,
                        titles = titles,
                        pagerState = pagerState,
                        onTabSelect = onTabSelect
                    )

                    HorizontalDivider(color = colorResource(id = R.color.sea_blue))

                    // Swiping is disabled, so the page changes only when a tab is clicked.
                    HorizontalPager(
                        state = pagerState,
                        userScrollEnabled = false
                    ) { page ->
                        when (page) {
                            0 -> {
                                // The callback receives a whole selection, and clear() then
                                // addAll() replaces the shared list rather than appending to it.
                                // The latest report from either page therefore becomes the only
                                // selection.
                                InviteFriendsList(
                                    inviteList = emptyFlow<PagingData<FollowerFollowingEntity>>(),
                                    sheetState = sheetState,
                                    selectedFriends = selectedFriends,
                                    onDismiss = onDismiss,
                                ) {
                                    selectedItemList.clear()
                                    selectedItemList.addAll(it)
                                }
                            }
                            1 -> {
                                // This page builds its list the same way as page 0 and replaces
                                // the selection in the same way.
                                val entities = emptyFlow<PagingData<FollowerFollowingEntity>>()
                                InviteFriendsList(
                                    inviteList = entities,
                                    sheetState = sheetState,
                                    selectedFriends = selectedFriends,
                                    onDismiss = onDismiss,
                                ) {
                                    selectedItemList.clear()
                                    selectedItemList.addAll(it)
                                }
                            }
                        }
                    }
                }
            }
            
            // The button rises from half its own height below and fades in from 0.3 alpha. On exit
            // it drops twice its height and fades to 0.3, each over 300 ms.
            AnimatedVisibility(
                visible = showInviteButton,
                enter = slideInVertically(
                    initialOffsetY = { it/2 },
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = FastOutSlowInEasing
                    )
                ) + fadeIn(
                    initialAlpha = 0.3f,
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = FastOutSlowInEasing
                    )
                )
                ,
                exit = slideOutVertically(
                    targetOffsetY = { it*2 },
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = FastOutSlowInEasing
                    )
                ) + fadeOut(
                    targetAlpha = 0.3f,
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = FastOutSlowInEasing
                    )
                )
            ) {
                DetailsBottomButton(
                    title = stringResource(id = R.string.continue_text),
                    onClick = {
                        coroutineScope.launch {
                            // hide() suspends until the closing animation ends, then a further 200
                            // ms pass before the selection is sent. invokeOnCompletion calls
                            // onDismiss after the job ends, including when the job is cancelled
                            // because the scope leaves composition.
                            sheetState.hide()
                            delay(200)
                            // Passes the same state list object that this sheet holds, not a
                            // snapshot taken at this moment.
                            onInvitationSendClick(selectedItemList)
                        }.invokeOnCompletion {
                            onDismiss()
                        }
                    })
            }
            
        }
    }
}

/**
 * Draws a row of text tabs bound to pagerState. A click starts animateTabSelect for that index and
 * passes onTabSelect along to it.
 */
@Composable
fun Tabs(
    titles: List<String>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    onTabSelect:(Int)->Unit
) {

    // Scope tied to this composable's lifetime, so a tab animation still running when the tabs
    // leave composition is cancelled.
    val scope = rememberCoroutineScope()

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The modifier parameter is applied to every tab Box, and each tab adds its own click
        // handler, size and padding after it.
        titles.forEachIndexed { index, title ->
            Box(
                contentAlignment = Alignment.CenterStart,
                modifier = modifier
                    .clickable {
                        // animateTabSelect is launched rather than called, so the click handler
                        // returns at once while that suspending work runs in the scope.
                        scope.launch {
                            animateTabSelect(
                                pagerState = pagerState,
                                index = index,
                                onTabSelect = onTabSelect
                            )
                        }
                    }
                    .wrapContentWidth()
                    .height(35.sdp)
                    .padding(start = 10.sdp, end = 10.sdp)
            ) {
                // Reading pagerState.currentPage here recomposes the title when the page changes.
                // The matching index is drawn at weight 600 and the others at 400.
                Text(
                    text = title,
                    style = TextStyle(
                        color = Color(0xFFFDFDFD),
                        fontSize = 12.ssp,
                        fontWeight = if (pagerState.currentPage == index) FontWeight(600) else FontWeight(
                            400
                        ),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        lineHeight = 16.ssp
                    )
                )
            }
        }
    }
}


/**
 * Lays out the given entries three per row, keyed by id, and hands every cell the same size,
 * ratio, selection callback and shared holder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteFriendsGrid(
    inviteFriendsNewList: List<ForYouStreamListItemEntity>,
    onFriendSelect: (ForYouStreamListItemEntity) -> Unit = {}
) {
    // Subtracts 2.sdp twice from the converted screen width and splits the rest into three. For
    // example, if the two terms came to 364 and 4, each cell would get 120.
    val itemSize = (LocalConfiguration.current.screenWidthDp.sdp - (2.sdp * 2)) / 3
    // A single nullable holder, initially null, created once here and given to every cell, so all
    // cells read and write the same value.
    val currentModalBottomSheet = remember {
        mutableStateOf<ForYouStreamListItemEntity?>(null)
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.padding(
            start = 10.sdp, end = 10.sdp, top = 10.sdp
        ),
        verticalArrangement = Arrangement.spacedBy(5.sdp),
        horizontalArrangement = Arrangement.spacedBy(5.sdp)
    ) {
        // Keys come from each entry's id, so ids must be unique within the list; lazy grids reject
        // a repeated key.
        items(
            count = inviteFriendsNewList.size,
            key = { index ->
                inviteFriendsNewList[index].id
            },

            ) { index ->
            InviteFriendsGridCell(
                inviteFriendsNewList = inviteFriendsNewList,
                currentModalBottomSheet = currentModalBottomSheet,
                size = itemSize,
                widthHeightRatio = 0.7785714F,
                onFriendSelect,
                index = index
            )
        }
    }

}


/**
 * Draws one selectable card with a thumbnail, a checkbox, a viewer count, the publisher name and a
 * diamond count. Selection changes go only through onFriendsSelect.
 */
@Composable
fun InviteFriendsGridItem(
    modifier: Modifier,
    entity: ForYouStreamListItemEntity,
    onFriendsSelect: (ForYouStreamListItemEntity) -> Unit
) {

    Box(
        modifier = modifier
            .clickable {
                // Sends a copy with isChecked flipped and leaves this entity unchanged. The card
                // shows the new state only after the caller recomposes it with that copy.
                onFriendsSelect(entity.copy(isChecked = !entity.isChecked))
            },
        contentAlignment = Alignment.TopStart
    ) {

        // A null or empty thumbnail falls back to the bundled drawable, so the card never shows an
        // empty image area.
        if (!entity.imageThumbnail.isNullOrEmpty()) {
            AsyncImage(
                model = entity.imageThumbnail,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.male),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // SpaceBetween pins the checkbox row to the top of the card and the name and diamond block
        // to the bottom, over the full-size image.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 8.sdp, end = 8.sdp, top = 6.sdp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Reports the checkbox's new value as a copy, in the same way as the card click,
                // so both paths give the caller the same kind of entity.
                IconCheckbox(
                    checked = entity.isChecked,
                    onCheckedChange = {
                        onFriendsSelect(entity.copy(isChecked = it))
                    }
                )

                // Weight in the Row takes up all spare width, which pushes the eye icon and viewer
                // count to the end edge.
                Spacer(modifier = Modifier.weight(1F))

                Icon(
                    painter = painterResource(id = R.drawable.ic_eye_icon),
                    contentDescription = null,
                    modifier = Modifier.size(12.sdp),
                    tint = Color.White
                )

                Spacer(modifier = Modifier.width(4.sdp))

                Text(
                    text = "${entity.viewerCount}",
                    style = TextStyle(
                        color = Color(0xFFFDFDFD),
                        fontSize = 10.ssp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(R.font.roboto_regular))
                    )
                )
            }
            Row(
                modifier = Modifier
                    .padding(
                        bottom = 7.sdp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    // The name is kept to one line and scrolls with a marquee, so a long name
                    // moves instead of wrapping and pushing the card's layout.
                    val publisherName =
                        entity.streamObjectEntity.publisherName

                        Text(
                            text = publisherName,
                            modifier = Modifier.basicMarquee(),
                            style = TextStyle(
                                color = Color(0xFFFDFDFD),
                                fontSize = 12.ssp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            ),
                            maxLines = 1
                        )

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        // An Unspecified tint draws the diamond drawable in its own colours
                        // instead of recolouring it.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_diamond),
                            contentDescription = "Diamond Icon",
                            modifier = Modifier.size(12.sdp),
                            tint = Color.Unspecified
                        )

                        Spacer(modifier = Modifier.width(2.sdp))

                        // A fixed width keeps the diamond row the same width whatever the number
                        // of digits in the count.
                        Text(
                            text = "${entity.streamObjectEntity.publisherDiamondsEarned}",
                            modifier = Modifier
                                .width(32.sdp),
                            style = TextStyle(
                                color = Color(0xFFFDFDFD),
                                fontSize = 10.ssp,
                                fontWeight = FontWeight(400),
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            )
                        )
                    }

                }
            }

        }
    }
}
