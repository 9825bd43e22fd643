/*
 * Top bars for several screens. Most are a full-width ConstraintLayout padded inside the screen
 * edge, with children pinned through constrainAs references, and most draw compose_ui_background
 * when their background flag is set and Color.Transparent otherwise. CommonTopBar and HelpTopBar
 * place a back button with an optional title. ExploreTopBar wraps a disabled CommonSearchField
 * that only forwards taps. ForYouTopBar and ChatTopBar put CoinSectionTopBar at the start, with
 * icons at the end. ChatDetailsTopBar shows an avatar, a LIVE badge, a name and a second line, and
 * MarqueeText scrolls one line of text when it is wider than its box.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.welronex.composeui.titleTextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.clickable
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.ui.draw.scale
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.welronex.core.designsystem.R as DesignR
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.core.designsystem.theme.sdp
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.profile.UserEntity
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceAtLeast

/**
 * White back icon at 20 units with a "Back" content description.
 */
private val lambda1: @Composable () -> Unit = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_back),
        contentDescription = "Back",
        modifier = Modifier.size(getSdp(20)),
        tint = Color.Companion.White
    )
}

/**
 * Circular shimmer of 40 units.
 */
private val lambda2: @Composable () -> Unit = @Composable { CircleShimmer(getSdp(40)) }

// A top bar that places a back button and an optional title in a constraint layout.
// The background colour is only drawn when [showBackground] is set.
@Composable
fun CommonTopBar(
    @DrawableRes backIcon: Int = R.drawable.ic_back,
    onBackClick: () -> Unit = {},
    height: Dp = 36.getSdp(),
    @ColorRes iconTint: Int = R.color.compose_ui_white,
    title: String? = null,
    titleStyle: TextStyle = titleTextStyle(),
    showBackground: Boolean = false,
) {
    val background =
        if (showBackground) {
            colorResource(id = R.color.compose_ui_background)
        } else {
            Color.Transparent
        }
    // Padding sits outside both background and height. The bar therefore measures the given height
    // plus 10 units at top and bottom, and the colour covers only the inner area; with the
    // default, that is a 36-unit inner height plus the two 10-unit paddings.
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 8.getSdp(),
                    top = 10.getSdp(),
                    end = 10.getSdp(),
                    bottom = 10.getSdp()
                ).background(background)
                .height(height)
    ) {
        val (backIconRef, titleRef) = createRefs()

        IconButton(
            onClick = { onBackClick() },
            modifier =
                Modifier.constrainAs(backIconRef) {
                    // The back button is pinned to the start and centred vertically;
                    // centerVerticallyTo repeats the top and bottom links.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    centerVerticallyTo(parent)
                },
            content = {
                Icon(
                    painter = painterResource(id = backIcon),
                    contentDescription = "Back",
                    tint = colorResource(id = iconTint)
                )
            }
        )

        // The title is added only for a non-null string. fillToConstraints makes it span exactly
        // from the back button's end to the parent's end, and it is centred on the button's
        // vertical middle.
        title?.let {
            Text(
                text = it,
                modifier =
                    Modifier.constrainAs(titleRef) {
                        centerVerticallyTo(backIconRef)
                        start.linkTo(backIconRef.end)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                style = titleStyle
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ExploreTopBarPreview() {
    // Defaults give a transparent background and a 40-unit inner height.
    ExploreTopBar()
}

@Preview
@Composable
fun CommonTopBarPreview() {
    CommonTopBar(
        title = "THIS IS A TITLE"
    )
}

@Preview
@Composable
fun CoinSectionPreview() {
    CoinSectionTopBar(
        Modifier,
        0,
        {}
    )
}

@Preview
@Composable
fun SearchTopBarPreview() {
    SearchTopBar()
}

@Preview
@Composable
fun ForYouTopBarPreview() {
    ForYouTopBar()
}

@Preview
@Composable
fun ChatTopBarPreview() {
    ChatTopBar()
}

@Preview
@Composable
fun ChatDetailsTopBarPreview() {
    ChatDetailsTopBar()
}

@Preview
@Composable
fun BlockedUsersTopBarPreview() {
    BlockedUsersTopBar(title = "Blocked users")
}

@Preview
@Composable
fun HelpTopBarPreview() {
    HelpTopBar(title = "Help")
}

@Preview
@Composable
fun NotificationSettingsBarPreview() {
    NotificationSettingsTopBar(title = "Manage notifications")
}

/*
 * TopBars.kt
 *
 * This file contains the topbars composables of the compose-ui module.
 */

/**
 * The top bar for the explore screen displays a search field.
 *
 * The field is rendered with the [CommonSearchField] composable,
 * and the [onTap] is a [ExploreTopBar] param.
 *
 * The search query input state is kept with [remember] and updated by the
 * `onValueChange` lambda with the parameter's value.
 *
 * If [showBackground] is false, the top bar's background color is
 * rendered using [Color.Transparent].
 *
 * @param height of the top bar.
 * @param showBackground parameter for the background color.
 * @param onTap lambda invoked on the search field after user tap.
 */
@Composable
fun ExploreTopBar(
    height: Dp = getSdp(size = 40),
    showBackground: Boolean = false,
    onTap: () -> Unit = {},
) {
    val backgroundColor = if (showBackground) {
        colorResource(id = R.color.compose_ui_background)
    } else {
        Color.Transparent
    }
    // Same modifier order as CommonTopBar: the padding stays outside both the colour and the
    // height.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = getSdp(size = 8),
                top = getSdp(size = 10),
                end = getSdp(size = 10),
                bottom = getSdp(size = 10),
            ).background(backgroundColor)
            .height(height)
    ) {
        // A single ref is destructured because the layout holds only the search field.
        val (searchField) = createRefs()
        // The field is centred on both axes of the bar.
        val searchFieldModifier = Modifier.constrainAs(searchField) {
            centerVerticallyTo(parent)
            centerHorizontallyTo(parent)
        }
        var searchQuery by remember { mutableStateOf("") }

        // The field is disabled, so a tap on the bar reaches onClick, which forwards to onTap.
        CommonSearchField(
            modifier = searchFieldModifier,
            onValueChange = {
                searchQuery = it
            },
            onClick = onTap,
            onSearch = { onTap() },
            enabled = false,
            placeholder = stringResource(id = R.string.compose_ui_search),
        )
    }
}

// Top bar of the For You screen: coin section, search icon and, optionally,
// an online switch with its status text, laid out with constraints.
@Composable
fun ForYouTopBar(
    height: Dp = getSdp(30),
    hasBackground: Boolean = false,
    onAddCoinClicked: () -> Unit = {},
    onHelpClicked: () -> Unit = {},
    onSearchClicked: () -> Unit = {},
    coinBalance: Int? = null,
    useReceiverBalance: Boolean = false,
    isOnline: Boolean = true,
    onOnlineToggle: (Boolean) -> Unit = {}
) {
    // Used only for a long-press haptic when the online switch is toggled.
    val haptic = LocalHapticFeedback.current

    val backgroundColor = if (hasBackground) {
        colorResource(R.color.compose_ui_background)
    } else {
        Color.Transparent
    }
    // Padding comes before height and background, so the 30-unit default is the inner height and
    // the colour stays inside the padding.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = getSdp(8), end = getSdp(10),top = getSdp(10), bottom= getSdp(10))
            .height(height)
            .background(backgroundColor)
    ) {
        // Four refs; OnlineSwitch and balanceText are placed only when useReceiverBalance is true.
        val (coinIcon, exploreIcon, OnlineSwitch, balanceText) = createRefs()
        val horizontalMargin = getSdp(5)

        CoinSectionTopBar(
                modifier = Modifier.constrainAs(coinIcon) {
                    // linkTo between the parent's edges with bias 0 pushes the coin section to the
                    // start, 5 units in.
                    linkTo(start = parent.start, end = parent.end, startMargin = horizontalMargin, endMargin = horizontalMargin, bias = 0f)
                },
                coinBalance = coinBalance,
                onAddCoinClicked = onAddCoinClicked
            )

            // Add a clickable explore icon to the right side of the ConstraintLayout
            Icon(
                painter = painterResource(id = DesignR.drawable.explore),
                contentDescription = "Search",
                tint = Color.White,
                modifier = Modifier
                    .size(getSdp(20))
                    .constrainAs(exploreIcon) {
                        // Bias 1 pins the explore icon to the end, 5 units in. It has no vertical
                        // link, so it sits at the top, and the switch's top follows it.
                        linkTo(start = parent.start, end = parent.end, bias = 1f, startMargin = horizontalMargin, endMargin = horizontalMargin)
                    }
                    .clickable {
                        onSearchClicked()
                    }
            )
            // Both the status text and the switch are inside this block, because the closing brace
            // comes after the Switch; with useReceiverBalance false, neither is drawn.
            if (useReceiverBalance) {
                val textMargin = getSdp(2)
                // Add the online status text above the switch
                Text(
                    modifier = Modifier.constrainAs(balanceText) {
                        // The text's top meets the bar's top, and its end lines up with the
                        // switch's end, 2 units in.
                        top.linkTo(parent.top)
                        end.linkTo(OnlineSwitch.end, margin = textMargin)
                    },
                    text = if(isOnline) "Online" else "Offline",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = getSsp(12), // Adjust font size as needed
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.roboto_regular))
                    )
                )

            // scale(0.7f) shrinks only the drawing, so the switch keeps its full layout size for
            // the constraints. Its end sits 5 units before the explore icon. checked comes from
            // isOnline, so the switch moves only when the caller passes the new value after
            // onOnlineToggle.
            Switch(
                modifier = Modifier.scale(0.7f).constrainAs(OnlineSwitch) {
                    top.linkTo(exploreIcon.top)
                    end.linkTo(exploreIcon.start, margin = horizontalMargin)
                },
                checked = isOnline,
                onCheckedChange = { checked ->
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onOnlineToggle(checked)
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color.Green,
                    uncheckedThumbColor = Color.LightGray,
                    uncheckedTrackColor = Color.Gray
                )
            )
            }
    }
}

/**
 * Chat screen top bar — coin section on the left; search, message-request and call icons on the right.
 */
@Composable
fun ChatTopBar(
    height: Dp = 36.sdp,
    hasBackground: Boolean = false,
    onAddCoinClicked: () -> Unit = {},
    onSearchClicked: () -> Unit = {},
    onHelpClicked: () -> Unit = {},
    onMenuClicked: () -> Unit = {},
    onCallIconClick: () -> Unit = {},
    onRequestIconClick: () -> Unit = {},
    coinBalance: Int? = null,
    badge: Int? = null
) {
    // The colour is chosen as in the other bars, and the modifier order likewise keeps the padding
    // outside height and background.
    val background = if (hasBackground) colorResource(R.color.compose_ui_background) else Color.Transparent
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.sdp, top = 10.sdp, end = 10.sdp, bottom = 10.sdp)
            .height(height)
            .background(background)
    ) {
        // optionsRef holds the search icon, iconRef the message-request icon and menuRef the call
        // icon. Together they form a chain running from the parent's end toward the start.
        val (coinRef, optionsRef, iconRef, menuRef) = createRefs()
        // Computed here because the constraint block below is not composable
        val iconSpacing = 15.sdp

        // The coin section is pinned to the start and centred vertically by its top and bottom
        // links.
        CoinSectionTopBar(
            modifier = Modifier.constrainAs(coinRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            },
            coinBalance = coinBalance,
            onAddCoinClicked = onAddCoinClicked,
        )
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "Search Message",
            tint = Color.White,
            modifier = Modifier.size(20.sdp)
                .constrainAs(optionsRef) {
                    // The search icon ends 15 units before the message-request icon, so its
                    // position follows that icon's constraints. A tap calls onSearchClicked.
                    top.linkTo(parent.top)
                    end.linkTo(iconRef.start, margin = iconSpacing)
                    bottom.linkTo(parent.bottom)
                }
                .clickable { onSearchClicked() }
        )
        // Message-request icon: iconSpacing before the call icon, centred vertically.
        Icon(
            painter = painterResource(R.drawable.ic_message_request),
            contentDescription = "Message Requests",
            tint = Color.White,
            modifier = Modifier.size(20.sdp)
                .constrainAs(iconRef, ChatTopBarMessageRequestConstraints(menuRef, iconSpacing))
                .clickable { onRequestIconClick() }
        )
        // Call icon: at the parent's end, centred vertically.
        Icon(
            painter = painterResource(R.drawable.ic_call),
            contentDescription = "Calls",
            tint = Color.White,
            modifier = Modifier.size(20.sdp)
                .constrainAs(menuRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .clickable { onCallIconClick() }
        )

    }
}

/**
 * Shows a back button, the user's avatar with an optional ring and LIVE badge, the name and
 * lastSceneMsg. Taps on the avatar or the name both call onMoreOptionsClicked.
 */
@Composable
fun ChatDetailsTopBar(
    user: UserEntity? = null,
    isUserLive: Boolean = false,
    height: Dp = 45.sdp,
    onBackClick: () -> Unit = {},
    hasBackground: Boolean = false,
    onMoreOptionsClicked: () -> Unit = {},
    onExtra: () -> Unit = {},
    id: Long? = null,
    chatId: Long? = null,
    lastSceneMsg: String? = null,
) {
    // Uniform 10-unit padding sits outside height and background, so the default 45 is the inner
    // height.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.sdp)
            .height(height)
            .background(if (hasBackground) colorResource(R.color.compose_ui_background) else Color.Transparent)
    ) {
        val (iconUpRef, avatarRef, usernameRef, onlineStatusRef, callBtnRef, videoCallBtnRef, sendGiftBtnRef) = createRefs()

        // The back button is linked only to the parent's start and top, so it sits at the
        // top-start rather than centred. Color.Unspecified keeps the drawable's own colours.
        IconButton(onClick = { onBackClick() }, modifier = Modifier.constrainAs(iconUpRef) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back_woman),
                tint = Color.Unspecified,
                contentDescription = null
            )
        }

        // Avatar
        Box(
            modifier = Modifier
                .padding(2.sdp)
                .size(size = 40.sdp)
                .constrainAs(avatarRef) {
                    // The avatar starts right after the back button and is centred vertically by
                    // its top and bottom links.
                    start.linkTo(iconUpRef.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            contentAlignment = Alignment.Center
        ) {
            // Avatar crop
            Box(
                modifier = Modifier
                    .size(40.sdp)
                    .padding(1.sdp)
                    .then(
                        if (isUserLive) Modifier.border(
                            width = 1.sdp,
                            color = Color(0xFFE0331A),
                            shape = CircleShape
                        ) else Modifier
                    )
                    .clickable { onMoreOptionsClicked() },
                contentAlignment = Alignment.Center
            ) {
                // The remote avatar loads only when the user, its settings and the avatar are all
                // non-null, with the male drawable as placeholder. Otherwise the same drawable is
                // drawn directly, cropped to a circle.
                if (user?.userSetting?.avatar != null) {
                    WelroNexAsyncImage(
                        url = user.userSetting.avatar,
                        modifier = Modifier
                            .size(40.sdp)
                            .clip(CircleShape),
                        placeholder = {
                            Image(
                                painter = painterResource(R.drawable.male),
                                contentDescription = null,
                                contentScale = ContentScale.Crop
                            )
                        }
                    )
                } else Image(
                    painter = painterResource(R.drawable.male),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.sdp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            // Live Text
            if (isUserLive) {
                // The LIVE badge is aligned to the top centre of the avatar box and shifted up 6
                // units, so it overlaps the ring's top edge. Badge and ring both appear only while
                // isUserLive is true.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = -(6.sdp))
                        .width(18.sdp)
                        .height(10.sdp)
                        .background(Color(0xFFFF4444), RoundedCornerShape(3.sdp)),
                    contentAlignment = Alignment.Center
                ) {
                    // The label has the badge's own size, 18 by 10 units, with 6-unit text centred
                    // in it.
                    Text(
                        text = "LIVE",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .width(18.sdp)
                            .height(10.sdp),
                        style = TextStyle(
                            color = Color(0xFFFDFDFD),
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(Font(R.font.roboto_regular)),
                            textAlign = TextAlign.Center,
                            fontSize = 6.ssp,
                            lineHeight = 16.ssp
                        )
                    )
                }
            }
        }

        // Margins are resolved here because constrainAs blocks are not composable
        val smallSpacing = 5.sdp
        val largeSpacing = 10.sdp

        // When user or its name is null, the label is empty.
        Text(
            text = user?.name.orEmpty(),
            style = TextStyle(
                color = Color(0xFFFDFDFD),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontSize = 12.ssp,
                lineHeight = 13.ssp
            ),
            modifier = Modifier
                .height(13.sdp)
                .constrainAs(usernameRef) {
                    // The name starts 10 units after the avatar and 5 units below its top.
                    start.linkTo(avatarRef.end, largeSpacing)
                    top.linkTo(avatarRef.top, smallSpacing)
                }
                .clickable { onMoreOptionsClicked() }
        )

        // lastSceneMsg goes under the name, 5 units down and aligned to its start. A null value
        // gives an empty line that still takes its 10-unit height.
        Text(
            text = lastSceneMsg.orEmpty(),
            style = TextStyle(
                color = Color(0xFF727272),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontSize = 8.ssp,
                lineHeight = 10.ssp
            ),
            modifier = Modifier
                .height(10.sdp)
                .constrainAs(onlineStatusRef) {
                    start.linkTo(usernameRef.start)
                    top.linkTo(usernameRef.bottom, smallSpacing)
                }
        )

    }
}

/**
 * Composable top bar for the Help screen.
 *
 * Displays a back button, an optional title and a call-center action.
 *
 * @param backIcon drawable resource for the back icon.
 * @param callCenterIcon drawable resource for the call-center icon.
 * @param onBackClick invoked when the back button is pressed.
 * @param onCallCenterClick invoked when the call-center button is pressed.
 * @param height height of the bar.
 * @param iconTint color resource used to tint the icons.
 * @param title optional text displayed next to the back button.
 * @param titleStyle text style for the title.
 * @param hasBackground whether the bar has a background color.
 */
@Composable
fun HelpTopBar(
    @DrawableRes backIcon: Int = R.drawable.ic_back,
    @DrawableRes callCenterIcon: Int = R.drawable.ic_call_center,
    onBackClick: () -> Unit = {},
    onCallCenterClick: () -> Unit = {},
    height: Dp = 36.sdp,
    @ColorRes iconTint: Int = R.color.compose_ui_white,
    title: String? = null,
    titleStyle: TextStyle = titleTextStyle(),
    hasBackground: Boolean = false
) {

    val background = if (hasBackground)
        colorResource(R.color.compose_ui_background)
    else Color.Transparent
    val startPadding = 8.sdp
    val endPadding = 10.sdp

    // Padding sits outside background and height, as in CommonTopBar, so the 36-unit default is
    // the inner height.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = startPadding, top = 10.sdp, end = endPadding, bottom = 10.sdp)
        .background(color = background)
        .height(height)
    ConstraintLayout(modifier = modifier) {
        val (backRef, titleRef, callCenterRef) = createRefs()
        IconButton(
            onClick = { onBackClick() },
            modifier = Modifier.constrainAs(backRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        ) {
            Icon(
                painter = painterResource(backIcon),
                tint = colorResource(iconTint),
                contentDescription = null)
        }
        title?.let {
            Text(
                modifier = Modifier.constrainAs(titleRef) {
                    start.linkTo(backRef.end)
                    top.linkTo(backRef.top)
                    bottom.linkTo(backRef.bottom)
                    centerHorizontallyTo(parent)
                },
                text = title,
                style = titleStyle
            )
        }
        // The call-center button is pinned to the end and centred vertically, and both icons share
        // iconTint.
        IconButton(
            onClick = { onCallCenterClick() },
            modifier = Modifier.constrainAs(callCenterRef) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        ) {
            Icon(
                painter = painterResource(callCenterIcon),
                tint = colorResource(iconTint),
                contentDescription = null
            )
        }
    }
}

/**
 * Header with a back button and two lines of text.
 */
@Composable
fun CreateEasyPPKA(
    @ColorRes backgroundColor: Int = R.color.compose_ui_black,
    @ColorRes textColor: Int = R.color.compose_ui_white,
    @DrawableRes backButtonImage: Int = R.drawable.ic_back,
    topText: String = "Lorem ipsum",
    topTextFontWeight: FontWeight = FontWeight.Medium,
    topTextTextStyle: TextStyle = MaterialTheme.typography.headlineLarge,
    bottomText: String = "Lorem ipsum",
    bottomTextFontWeight: FontWeight = FontWeight.Medium,
    bottomTextTextStyle: TextStyle = MaterialTheme.typography.headlineSmall,
    onBackClick: (() -> Unit)? = null
) {
    // Needed for getStatusBarHeight, whose result is turned into dp with the current density, so
    // it is read as pixels.
    val context = LocalContext.current

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        color = colorResource(id = backgroundColor)
    ) {
        // The three paddings add up: the status-bar height on top, 36 units at the bottom and 8
        // units on each side.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    top = with(LocalDensity.current) {
                        context.getStatusBarHeight().toDp()
                    }
                )
                .padding(
                    bottom = 36.sdp
                )
                .padding(
                    start = 8.sdp,
                    end = 8.sdp
                )
        ) {
            // helpPPKA holds the back image, logoImage the top text and arrowImage the bottom
            // text.
            val (helpPPKA, arrowImage, logoImage) = createRefs()

            Box(modifier = Modifier
                .fillMaxWidth()
                .constrainAs(helpPPKA) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                contentAlignment = Alignment.CenterStart) {
                // A tap calls onBackClick only when one was given; with the default null, the tap
                // does nothing.
                Image(
                    modifier = Modifier
                        .wrapContentSize()
                        .clickable { onBackClick?.invoke() },
                    painter = painterResource(id = backButtonImage),
                    contentDescription = "back arrow")
            }

            // Both texts are pinned to the parent's top with 50 units of top padding, this one at
            // the start and the next at the end, so they share one row.
            Text(
                text = topText,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 4.sdp, top = 50.sdp)
                    .constrainAs(logoImage) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                color = colorResource(id = textColor),
                fontWeight = topTextFontWeight,
                style = topTextTextStyle
            )
            Text(
                text = bottomText,
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(arrowImage) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    }
                    .padding(end = 6.sdp, top = 50.sdp),
                color = colorResource(id = textColor),
                fontWeight = bottomTextFontWeight,
                style = bottomTextTextStyle,
            )
        }
    }
}

/**
 * Preview of [CreateEasyPPKA] with its default parameters.
 */
@Preview
@Composable
fun EzloPPKAPreview() {
    CreateEasyPPKA()
}

/**
 * Single-line text that scrolls horizontally as a marquee when it overflows.
 * We measure the intrinsic width and the container width; if text fits, we just render it.
 */
@Composable
fun MarqueeText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    speed: Float = 30f,      // dp per second
    gap: Dp = 24.dp
) {
    val density = LocalDensity.current
    // Both widths are in pixels and stay 0 until the first layout reports them.
    var textWidth by remember { mutableStateOf(0f) }
    var containerWidth by remember { mutableStateOf(0f) }

    // onGloballyPositioned updates containerWidth after each layout pass, and clipToBounds hides
    // whatever scrolls outside the box.
    Box(
        modifier
            .fillMaxWidth()
            .clipToBounds()
            .onGloballyPositioned { containerWidth = it.size.width.toFloat() },
        contentAlignment = Alignment.TopStart
    ) {
        // Hidden measurer
        Text(
            text = text,
            style = style,
            modifier = Modifier.alpha(0f),                 // invisible
            softWrap = false,
            maxLines = 1,
            onTextLayout = { r: TextLayoutResult ->
                textWidth = r.multiParagraph.maxIntrinsicWidth
            }
        )

        // The invisible copy stays in the box on every branch, so textWidth follows changes to
        // text and style. maxIntrinsicWidth is the single-line width without wrapping, and text
        // that fits exactly (textWidth equal to containerWidth) takes the static branch.
        if (textWidth == 0f || containerWidth == 0f) {
            // First frame: just show it (avoid 0-size animations)
            Text(text = text, style = style, softWrap = false, maxLines = 1)
        } else if (textWidth <= containerWidth) {
            // No need to scroll
            Text(text = text, style = style, softWrap = false, maxLines = 1)
        } else {
            // Animate: (text [gap text])
            val carriageWidth = (textWidth + with(density) { gap.toPx() })
            // Duration is carriage pixels divided by the speed in pixels per second, times 1000;
            // the density cancels, so speed is in dp per second. Example at density 2: a 300 px
            // text plus a 24 dp (48 px) gap gives 348 px; 30 dp/s is 60 px/s, so 348 / 60 × 1000 =
            // 5800 ms. coerceAtLeast(1) keeps the tween from getting a zero duration.
            val durationMs = (carriageWidth / with(density) { speed.dp.toPx() } * 1000).toInt().coerceAtLeast(1)
            val transition = rememberInfiniteTransition(label = "marq")
            // x runs from 0 to carriageWidth and restarts. At carriageWidth, the second copy
            // stands exactly where the first began, so the jump back to 0 looks continuous.
            val x by transition.animateFloat(
                initialValue = 0f,
                targetValue = carriageWidth,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMs, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "offset"
            )

            // The lambda form of offset reads x during placement, so each frame moves the row left
            // by x without recomposing it.
            Row(
                modifier = Modifier.offset { IntOffset(-x.toInt(), 0) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = text, style = style, softWrap = false, maxLines = 1)
                Spacer(Modifier.width(gap))
                Text(text = text, style = style, softWrap = false, maxLines = 1)
            }
        }
    }
}

@Preview(showBackground = true, widthDp = 340)
@Composable
private fun MarqueeText_preview_short() {
    MarqueeText("Short title", style = MaterialTheme.typography.titleMedium)
}

@Preview(showBackground = true, widthDp = 340)
@Composable
private fun MarqueeText_preview_long() {
    MarqueeText(
        "This is a somewhat longer title that will scroll horizontally",
        style = MaterialTheme.typography.titleMedium
    )
}
