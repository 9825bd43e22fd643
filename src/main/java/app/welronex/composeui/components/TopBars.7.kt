package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.profile.UserEntity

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
    // Padding sits outside the height, so the bar takes height plus 20.sdp: with the default
    // 45.sdp that is 65.sdp, leaving 45.sdp for content.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.sdp)
            .height(height)
            .background(if (hasBackground) colorResource(R.color.compose_ui_background) else Color.Transparent)
    ) {
        val (iconUpRef, avatarRef, usernameRef, onlineStatusRef, callBtnRef, videoCallBtnRef, sendGiftBtnRef) = createRefs()

        IconButton(onClick = { onBackClick() }, modifier = Modifier.constrainAs(iconUpRef) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }) {
            // Color.Unspecified keeps the drawable's own colours instead of the IconButton content
            // tint.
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
                    // Linking both top and bottom centres the avatar vertically. Its 2.sdp padding
                    // plus the 40.sdp size make 44.sdp, which fits the default 45.sdp content
                    // height.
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
                // Checking the whole chain lets the next line read user.userSetting.avatar without
                // further null handling. The same male drawable is shown whenever there is no
                // avatar.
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
                // The badge is pinned to the top centre of the 44.sdp avatar box and lifted 6.sdp,
                // so it overlaps the top of the live ring.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = -(6.sdp))
                        .width(18.sdp)
                        .height(10.sdp)
                        .background(Color(0xFFFF4444), RoundedCornerShape(3.sdp)),
                    contentAlignment = Alignment.Center
                ) {
                    // The text is given the badge's exact 18 by 10.sdp size, so TextAlign.Center
                    // centres the label across the whole badge.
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

        // When user or its name is null, the string template renders the literal text "null"
        // rather than an empty label.
        Text(
            text = "${user?.name}",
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
                    start.linkTo(avatarRef.end, largeSpacing)
                    // The 5.sdp offset below the avatar top, plus 13 + 5 + 10 for the two texts,
                    // stacks 33.sdp inside the 44.sdp avatar box.
                    top.linkTo(avatarRef.top, smallSpacing)
                }
                .clickable { onMoreOptionsClicked() }
        )

        // A null lastSceneMsg shows an empty line that still takes its 10.sdp height.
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
