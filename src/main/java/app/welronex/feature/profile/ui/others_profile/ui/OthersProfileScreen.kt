/*
 * Renders another user's profile from an OthersProfileState and reports user actions upward as
 * OthersProfileEvent values through the onEvent callback. OthersProfileScreen wraps the content in
 * the app scaffold. OthersProfileContent requests the profile once, then draws the header, follow
 * and chat buttons, photo and reel tabs, and the settings and share bottom sheets, but only once
 * state.user reports a loaded, non-null user. Whether each bottom sheet is open is kept in local
 * remembered flags rather than in OthersProfileState, so that part of the screen is driven from
 * two places.
 */
package app.welronex.feature.profile.ui.others_profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.compose.collectAsLazyPagingItems

import app.welronex.composeui.R
import app.welronex.composeui.components.CircleButton
import app.welronex.composeui.components.RoundedWithImageGradientButton
import app.welronex.composeui.components.profile.OthersProfileSettingsBottomSheet
import app.welronex.composeui.components.profile.ProfileInfoTop
import app.welronex.composeui.components.profile.ProfileTabs
import app.welronex.composeui.components.profile.ShareProfileBottomSheet
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.feature.profile.ui.others_profile.state.OthersProfileEvent
import app.welronex.feature.profile.ui.others_profile.state.OthersProfileState
import app.welronex.model.local.feature.chat.ChatInfo

@Composable
fun OthersProfileScreen(
    state: OthersProfileState,
    onEvent: (OthersProfileEvent) -> Unit
) {
    // The scaffold's content lambda supplies insets as PaddingValues, which are passed down so the
    // column is not drawn under the scaffold's bars.
    WelroNexScaffold { paddingValues ->
        OthersProfileContent(
            state = state,
            onEvent = onEvent,
            paddingValues = paddingValues
        )
    }
}


/**
 * The paddingValues default of PaddingValues() means zero padding, so the content can also be
 * placed outside a scaffold without extra setup.
 */
@Composable
fun OthersProfileContent(
    state: OthersProfileState,
    onEvent: (OthersProfileEvent) -> Unit,
    paddingValues: PaddingValues = PaddingValues()
) {
    // A Unit key makes the profile request fire once each time this composable enters composition.
    // Recompositions caused by new state do not repeat it, but leaving and re-entering composition
    // does.
    LaunchedEffect(Unit){
        onEvent(OthersProfileEvent.GetUserProfile)
    }
    // These flags survive recomposition through remember but are lost when the composable leaves
    // composition. The settings sheet reads showSettingSheet and resets it to false on dismiss;
    // the share sheet does the same with showShareSheet.
    val showSettingSheet = remember { mutableStateOf(false) }
    val showShareSheet = remember { mutableStateOf(false) }
    val showDeleteReelSheet = remember { mutableStateOf(false) }
    // The link is rebuilt on every recomposition from state.userId. It is used both as the share
    // sheet's data and as the chat message text sent to a chosen friend.
    val userProfileLink = "https://link.example/" + state.userId

    // Both paging flows are collected before the loaded check, so their collection begins while
    // the profile is still loading. ProfileTabs then reads the resulting LazyPagingItems.
    val photos = state.photosList.collectAsLazyPagingItems()
    val reels = state.reelsList.collectAsLazyPagingItems()

    // Both parts of the user pair must hold before anything is drawn, including the bottom sheets,
    // which sit inside this branch. For example, a pair of (true, null) gives an empty screen
    // inside the scaffold.
    if (state.user.first && state.user.second != null) {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(R.color.compose_ui_background)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(15.sdp))

            // The back arrow sends NavigateBack.
            ProfileInfoTop(
                modifier = Modifier
                    .padding(horizontal = 10.sdp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                false,
                name = state.user.second?.name ?: "",
                username = state.user.second?.username ?: "",
                diamonds = state.walletInfo.second?.diamondsEarned,
                followers = state.user.second?.followerCount,
                following = state.user.second?.followingCount,
                onBackClick = {
                    onEvent(OthersProfileEvent.NavigateBack)
                },
                imageUrl = state.user.second?.userSetting?.avatar
            )

            Spacer(modifier = Modifier.height(28.sdp))

            // The action row fills its width. The follow button takes all space left over through
            // weight(1f), and the chat button keeps its own size at the end.
            Row(
                modifier = Modifier
                    .padding(horizontal = 10.sdp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The button shown follows state.isFollowing. When the user is not followed, it
                // sends FollowUser. When the user is followed, tapping it does not unfollow
                // directly: it opens the settings sheet, whose onUnfollowClick sends UnFollowUser.
                // The button flips only after the state's isFollowing changes.
                if (!state.isFollowing) {
                    RoundedWithImageGradientButton(
                        modifier = Modifier.weight(1f),
                        height = 35.sdp,
                        text = stringResource(R.string.compose_ui_follow_user),
                        textStyle = TextStyle(
                            color = Color(0xFFFDFDFD),
                            fontSize = 14.ssp,
                            fontWeight = FontWeight(100),
                            fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                            lineHeight = 14.ssp
                        ),
                        iconRes = R.drawable.ic_following_new,
                        onClick = {
                            onEvent(OthersProfileEvent.FollowUser)
                        }
                    )
                }else{
                    RoundedWithImageGradientButton(
                        modifier = Modifier.weight(1f),
                        height = 35.sdp,
                        text = stringResource(R.string.compose_ui_following),
                        textStyle = TextStyle(
                            color = Color(0xFFFDFDFD),
                            fontSize = 14.ssp,
                            fontWeight = FontWeight(100),
                            fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                            lineHeight = 14.ssp
                        ),
                        iconRes = R.drawable.ic_followed_new,
                        onClick = {
                            showSettingSheet.value = true
                        }
                    )
                }
                Spacer(Modifier.width(5.sdp))
                // Opening chat builds a ChatInfo from state.userId with !!, so userId must be
                // non-null at click time or the click throws.
                CircleButton(
                    icon = painterResource(R.drawable.ic_chat),
                    backgroundColor = Color(0xFF2A2A2A),
                    onClick = {
                        onEvent(
                            OthersProfileEvent.NavigateToChatDetailsScreen(
                                ChatInfo(receiversUserId = state.userId!!)
                            )
                        )
                    },
                )
                Spacer(Modifier.width(5.sdp))
            }

            Spacer(modifier = Modifier.height(18.sdp))

            // The gift callback sends the same NavigateToChatDetailsScreen event as the chat
            // button, so a gift tap opens a chat with this user. It also relies on state.userId
            // being non-null.
            ProfileTabs(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.sdp),
                photosList = photos,
                reelsList = reels,
                onDelete = { },
                onSendGiftClick = {
                    onEvent(
                        OthersProfileEvent.NavigateToChatDetailsScreen(
                            ChatInfo(receiversUserId = state.userId!!)
                        )
                    )
                }
            )
        }
        // Bottom Sheets
        // Settings Bottom Sheet
        OthersProfileSettingsBottomSheet(
            showBottomSheet = showSettingSheet.value,
            userName = state.user.second?.username,
            onDismiss = {
                showSettingSheet.value = false
            },
            onMuteClick = {

            },
            onUnfollowClick = {
                onEvent(OthersProfileEvent.UnFollowUser)
            },
        )

        // Share Bottom Sheet
        ShareProfileBottomSheet(
            isVisible = showShareSheet.value,
            data = userProfileLink,
            friendsList = state.followingList,
            onFriendSelect = {
                onEvent(OthersProfileEvent.ShareProfileToFriends(
                    chatInfo = ChatInfo(
                        receiversUserId = it.userid,
                        chatMessage = userProfileLink,
                    )
                ))
            },
            onDismiss = {
                showShareSheet.value = false
            }
        )
    }
}









@Preview(showBackground = true)
@Composable
fun OthersProfileScreenPreview() {
    WelroNexAppTheme {
        // Because onEvent ignores every event here, the GetUserProfile request sent on first
        // composition does nothing. The preview shows whatever the default OthersProfileState
        // produces, which is only the scaffold unless its default user pair already passes the
        // loaded check.
        OthersProfileScreen(
            state = OthersProfileState(),
            onEvent = {}
        )
    }
}
