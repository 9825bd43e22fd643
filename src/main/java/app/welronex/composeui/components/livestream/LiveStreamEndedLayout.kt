/*
 * Draws a full-screen overlay for a live stream that has ended, with the layout chosen by
 * isPrivate. The compact variant shows a small title, the avatar, the name and three small
 * icon-only CommonPill buttons. The full variant adds a back button and a viewer-count chip, and
 * uses larger text plus the separate FollowPill, ChatPill and PrivateCallPill buttons. Both
 * variants share the same gradient backdrop, which swallows taps, and a translucent overlay;
 * tapping the avatar or the name calls onAvatarClick. The composable keeps no state, so the follow
 * icon and the Private Call label change only when the caller passes a new isFollowing.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp

import com.example.logger.SalsaLogger

/**
 * Stateless entry point whose every action goes out through a callback; creatorName and
 * viewerCount are required, while the rest fall back to no-op callbacks, a null avatar, following,
 * and the non-private layout.
 */
@Composable
fun LiveStreamEndedLayout(
    onBackClick: () -> Unit = {},
    creatorName: String,
    viewerCount: Int,
    avatarUrl: String? = null,
    isFollowing: Boolean = true,
    onFollowClick: () -> Unit = {},
    onAvatarClick: () -> Unit = {},
    onChatClick: () -> Unit = {},
    onPrivateCallClick: () -> Unit = {},
    isPrivate: Boolean = false,
) {
    // The private branch has no back button and no viewer chip, so onBackClick and viewerCount
    // have no effect when isPrivate is true.
    if (isPrivate) {
        // The root box and its gradient are the same in both branches: the first color stop is
        // fully opaque and the later ones carry slightly lower alpha, so the bottom lets a little
        // of the content underneath show through.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF101013),
                            Color(0xEB101013),
                            Color(0xF00B0B10)
                        )
                    )
                )
                // Swallow taps so they don't reach the content underneath
                .pointerInput(Unit) {
                    // Because pointerInput is keyed on Unit, the empty tap detector is set up once
                    // and kept across recompositions rather than restarted.
                    detectTapGestures { }
                },
            contentAlignment = Alignment.TopStart
        ) {

            // Blurred background overlay
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color(0x33000000))
                    .blur(getSdp(18))
            )

            // The vertical padding is only 10 sdp on each side here, so the centered content can
            // use almost the full height of a small container.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = getSdp(24))
                    .padding(top = getSdp(10), bottom = getSdp(10)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is half the size of the non-private title (10 instead of 20 ssp),
                // which matches the compact layout.
                Text(
                    text = "Stream ended",
                    style = subtitleTextStyle().copy(
                        color = Color.White,
                        fontSize = getSsp(10),
                        fontWeight = FontWeight.Bold,
                        lineHeight = getSsp(12)
                    )
                )

                // The spacers in this branch (4, 5, 5 sdp) are tighter than the 14/15/5/10 spacing
                // in the other branch.
                Spacer(modifier = Modifier.height(getSdp(4)))

                // The avatar keeps its 84 sdp outer box even in this compact layout, so the empty
                // space around the 50 sdp image also takes up room here.
                AvatarWithBadge(
                    avatarUrl = avatarUrl,
                    onClick = onAvatarClick
                )

                Spacer(modifier = Modifier.height(getSdp(5)))

                // The name shares onAvatarClick with the avatar image, so both open the same
                // destination.
                Text(
                    text = creatorName,
                    modifier = Modifier.clickable(onClick = { onAvatarClick() }),
                    style = subtitleTextStyle().copy(
                        color = Color.White,
                        fontSize = getSsp(10),
                        fontWeight = FontWeight.W500,
                        lineHeight = getSsp(10)
                    )
                )

                Spacer(modifier = Modifier.height(getSdp(5)))

                // All three actions go through CommonPill so they look alike, with only 1 sdp
                // between them.
                Row(verticalAlignment = Alignment.Top) {
                    // Only this pill gets the real isFollowing: when it is true, CommonPill swaps
                    // iconRes for ic_followed_new, and when it is false, ic_following_new is
                    // shown.
                    CommonPill(
                        isFollowing = isFollowing,
                        iconRes = R.drawable.ic_following_new,
                        onClick = onFollowClick
                    )

                    Spacer(modifier = Modifier.width(getSdp(1)))
                    // isFollowing is fixed to false so that CommonPill always shows chat_icon
                    // here; passing the real flag would turn this into the followed icon whenever
                    // the user follows.
                    CommonPill(
                        isFollowing = false,
                        iconRes = R.drawable.chat_icon,
                        onClick = onChatClick
                    )

                    Spacer(modifier = Modifier.width(getSdp(1)))
                    // The live icon comes from the core design system's R, not from the composeui
                    // R imported above, hence the fully qualified name.
                    CommonPill(
                        isFollowing = false,
                        iconRes = app.welronex.core.designsystem.R.drawable.ic_live_icon,
                        onClick = onPrivateCallClick
                    )
                }
            }
        }
    } else {

        // The non-private layout uses the same tap-swallowing backdrop and overlay, and places a
        // back button in the top-start corner.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF101013),
                            Color(0xEB101013),
                            Color(0xF00B0B10)
                        )
                    )
                )
                // Swallow taps so they don't reach the content underneath
                .pointerInput(Unit) {
                    detectTapGestures { }
                },
            contentAlignment = Alignment.TopStart
        ) {

            // Blurred background overlay
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color(0x33000000))
                    .blur(getSdp(18))
            )

            // Back button at top-left
            IconButton(
                onClick = onBackClick,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(
                        start = getSdp(12),
                        top = getSdp(24),
                    )
            ) {
                // The icon has a null contentDescription, so accessibility services get no label
                // for the back button from it.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = Color.White
                )
            }

            // Because the padding is uneven (56 top, 96 bottom), Arrangement.Center centers the
            // column inside the padded area, which lifts the content by (96 - 56) / 2 = 20 sdp
            // above the true middle of the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = getSdp(24))
                    .padding(top = getSdp(56), bottom = getSdp(96)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Stream ended",
                    style = subtitleTextStyle().copy(
                        color = Color.White,
                        fontSize = getSsp(20),
                        fontWeight = FontWeight.Bold,
                        lineHeight = getSsp(24)
                    )
                )

                Spacer(modifier = Modifier.height(getSdp(14)))

                // Eye count chip
                SalsaLogger.d("viewers", "viewer $viewerCount")
                // The log call just above runs on each recomposition of this branch, not only
                // once. The chip prints the raw integer, so 1500 appears as "1500", without
                // grouping or abbreviation.
                EyeCountChip(
                    viewerCount = viewerCount
                )

                Spacer(modifier = Modifier.height(getSdp(15)))

                // This uses the same avatar composable and click callback as the private branch,
                // so both layouts react to avatar taps in the same way.
                AvatarWithBadge(
                    avatarUrl = avatarUrl,
                    onClick = onAvatarClick
                )

                Spacer(modifier = Modifier.height(getSdp(5)))

                Text(
                    text = creatorName,
                    modifier = Modifier.clickable(onClick = { onAvatarClick() }),
                    style = subtitleTextStyle().copy(
                        color = Color.White,
                        fontSize = getSsp(14),
                        fontWeight = FontWeight.W500,
                        lineHeight = getSsp(10)
                    )
                )

                Spacer(modifier = Modifier.height(getSdp(10)))

                // All three pills receive isFollowing, but each uses it differently: FollowPill
                // swaps its icon, ChatPill does not read it, and PrivateCallPill hides its label
                // when it is true.
                Row(verticalAlignment = Alignment.Top) {
                    FollowPill(
                        isFollowing = isFollowing,
                        onClick = onFollowClick
                    )

                    // The 10 sdp gaps here, instead of 1 sdp, suit the wider 18 sdp horizontal
                    // padding of these pills.
                    Spacer(modifier = Modifier.width(getSdp(10)))
                    ChatPill(
                        isFollowing = isFollowing,
                        onClick = onChatClick
                    )

                    Spacer(modifier = Modifier.width(getSdp(10)))
                    PrivateCallPill(
                        isFollowing = isFollowing,
                        onClick = onPrivateCallClick
                    )
                }
            }
        }
    }
}

/**
 * A pill-shaped chip made of an eye icon and the count. The translucent white fill (alpha 0x26)
 * sits on the dark backdrop, and the chip has no click handling.
 */
@Composable
private fun EyeCountChip(viewerCount: Int) {
    // Clip comes before background so that the fill follows the rounded shape; padding comes last,
    // so it insets the content inside the filled area.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(getSdp(20)))
            .background(Color(0x26FFFFFF))
            .padding(horizontal = getSdp(10), vertical = getSdp(6)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_eye),
            contentDescription = null,
            modifier = Modifier.size(getSdp(14)),
            tint = Color.White
        )
        Spacer(modifier = Modifier.width(getSdp(6)))
        Text(
            text = viewerCount.toString(),
            style = subtitleTextStyle().copy(
                color = Color.White,
                fontSize = getSsp(12),
                fontWeight = FontWeight.Bold,
                lineHeight = getSsp(16)
            )
        )
    }
}

/**
 * Draws only the avatar image, centered in an 84 sdp box, and nothing else is layered on it
 * despite the name.
 */
@Composable
private fun AvatarWithBadge(
    avatarUrl: String?,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier.size(getSdp(84)),
        contentAlignment = Alignment.Center
    ) {
        // The order clip, then clickable, makes the press ripple draw inside the circle instead of
        // the square 50 sdp bounds.
        WelroNexAsyncImage(
            url = avatarUrl,
            modifier = Modifier
                .size(getSdp(50))
                .clip(CircleShape)
                .clickable { onClick() },
            {
                // This trailing lambda is passed as the third positional argument to
                // WelroNexAsyncImage; it fills whatever bounds it is given with dark gray.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.DarkGray)
                )
            }
        )

    }
}

        /**
         * A Surface with onClick handles clicks and clips to the 24 sdp rounded shape itself, so
         * no separate clip or clickable modifier is needed.
         */
        @Composable
private fun FollowPill(isFollowing: Boolean, onClick: () -> Unit) {
            val shape = RoundedCornerShape(getSdp(24))
            Surface(
                onClick = onClick,
                shape = shape,
                color = Color(0x26FFFFFF),
                tonalElevation = 0.dp,
                shadowElevation = 0.dp,
                content = {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = getSdp(18),
                            vertical = getSdp(10)
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The isFollowing flag picks the drawable: true shows ic_followed_new and
                        // false shows ic_following_new, so the caller must send a new flag for the
                        // icon to change after a tap.
                        Icon(
                            painter = painterResource(
                                if (isFollowing) R.drawable.ic_followed_new else R.drawable.ic_following_new
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(getSdp(16)),
                            tint = Color.White
                        )
                    }
                }
            )
        }

        /**
         * Same surface, color and padding as FollowPill, but the icon is always chat_icon at 14
         * sdp; isFollowing is accepted but does not change what is drawn.
         */
        @Composable
private fun ChatPill(isFollowing: Boolean, onClick: () -> Unit) {
            val shape = RoundedCornerShape(getSdp(24))
            Surface(
                onClick = onClick,
                shape = shape,
                color = Color(0x26FFFFFF),
                tonalElevation = 0.dp,
                shadowElevation = 0.dp,
                content = {
                    Row(
                        modifier = Modifier.padding(horizontal = getSdp(18), vertical = getSdp(10)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.chat_icon),
                            contentDescription = null,
                            modifier = Modifier.size(getSdp(14)),
                            tint = Color.White
                        )
                    }
                }
            )
        }

        /**
         * Unlike the other pills, this one is a Box with an orange-to-red horizontal gradient. It
         * needs an explicit clip before background and clickable so that both the fill and the
         * ripple stay rounded.
         */
        @Composable
private fun PrivateCallPill(isFollowing: Boolean, onClick: () -> Unit) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(getSdp(24)))
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFFE45F0F),
                                Color(0xFFE0331A),
                            )
                        )
                    )
                    .clickable { onClick() },
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = getSdp(18), vertical = getSdp(10)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(app.welronex.core.designsystem.R.drawable.ic_live_icon),
                        contentDescription = null,
                        modifier = Modifier.size(getSdp(14)),
                        tint = Color.White
                    )
                    // The label appears only when the user is not following. For example, with
                    // isFollowing true the pill is the 14 sdp icon plus 18 sdp padding on each
                    // side, 50 sdp wide; with false it grows by 8 sdp of spacing plus the text
                    // width.
                    if (!isFollowing) {
                        Spacer(modifier = Modifier.width(getSdp(8)))
                        Text(
                            text = "Private Call",
                            style = subtitleTextStyle().copy(
                                color = Color.White,
                                fontSize = getSsp(12),
                                fontWeight = FontWeight.W500,
                                lineHeight = getSsp(14)
                            )
                        )
                    }
                }
            }
        }

        /**
         * A compact version of the pills with 5 sdp padding around a 12 sdp icon, so each button
         * is about 22 sdp square. When isFollowing is true, the followed icon replaces iconRes no
         * matter which icon was passed.
         */
        @Composable
private fun CommonPill(isFollowing: Boolean, iconRes: Int, onClick: () -> Unit) {
            val shape = RoundedCornerShape(getSdp(24))
            Surface(
                onClick = onClick,
                shape = shape,
                color = Color(0x26FFFFFF),
                tonalElevation = 0.dp,
                shadowElevation = 0.dp,
                content = {
                    Row(
                        modifier = Modifier.padding(horizontal = getSdp(5), vertical = getSdp(5)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(
                                if (isFollowing) R.drawable.ic_followed_new else iconRes
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(getSdp(12)), // Slightly smaller icon
                            tint = Color.White
                        )
                    }
                }
            )
        }

        /**
         * The preview relies on the defaults, so it shows the non-private layout with a null
         * avatar URL and isFollowing true, and therefore an icon-only Private Call pill.
         */
        @Preview(showBackground = true)
        @Composable
fun LiveStreamEndedLayoutPreview() {
            LiveStreamEndedLayout(
                creatorName = "Creator Name",
                viewerCount = 100
            )
        }
