/*
 * Lays out a live-stream creator bar inside a ConstraintLayout, with a reply button pinned at the
 * start, an optional more-options slot pinned at the end, and a gift button just left of that
 * slot. Between reply and gift sits a pill holding the creator's avatar, a shortened name and a
 * follow button. Because it is an extension on ConstraintLayoutScope, it must be called from a
 * ConstraintLayout content lambda, where createRefs and constrainAs resolve. It keeps no follow
 * state of its own: every tap goes out through the callbacks, and following only picks the button
 * label.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

    /**
     * Draws the bar from the caller's data and forwards each tap to its callback. showMoreOption
     * is compared with true, so both null and false hide the menu button.
     */
    @Composable
    internal fun ConstraintLayoutScope.LiveStreamCreatorRowConstraintContent(
        creatorImage: String,
        creatorName: String,
        following: Boolean,
        showMoreOption: Boolean?,
        onProfileClick: () -> Unit,
        onFollowClick: () -> Unit,
        onReplyClick: () -> Unit,
        onGiftClick: () -> Unit,
        onMoreOptionClick: () -> Unit
    ) {
        // Refs come from the enclosing layout's scope, and each child below claims one with
        // constrainAs. The children then chain horizontally: reply at the parent start, more at
        // the parent end, gift against more, and follow between reply and gift.
        val (creatorProImage, creatorNameText, giftFrame, more, reply, gift, follow) = createRefs()
        // One gap value is used for every horizontal margin: reply to follow, follow to gift, and
        // gift to more.
        val giftPadding = 8.sdp
        val less = 15.sdp

        val followText by animateColorAsState(targetValue = if (following) Color.Transparent else Color.White)
        val unFollowText by animateColorAsState(
            targetValue = if (following) colorResource(R.color.compose_ui_white) else colorResource(R.color.compose_ui_background)
        )

            // Linking both top and bottom to the parent centers this 40.sdp circle vertically, and
            // its center becomes the line that follow aligns to.
            Box(
                modifier = Modifier
                    .size(40.sdp)
                    .background(Color(0x33080B06), CircleShape)
                    .constrainAs(reply) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                contentAlignment = Alignment.Center,
            ) {
                IconButton(onClick = onReplyClick) {
                    liveStreamReplyIcon()
                }
            }
            // With start and end both linked and the default wrap-content width, the pill is
            // centered in the gap between reply and gift rather than stretched across it.
            // Background comes before padding in the chain, so the dark fill also covers the
            // padded edge.
            Row(
                modifier = Modifier
                    .background(Color(0x33080B06), RoundedCornerShape(30.dp))
                    .padding(horizontal = 10.sdp, vertical = 6.sdp)
                    .constrainAs(follow) {
                        start.linkTo(reply.end, margin = giftPadding)
                        end.linkTo(gift.start, margin = giftPadding)
                        top.linkTo(reply.top)
                        bottom.linkTo(reply.bottom)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Passed as the third argument is a lambda that draws the placeholder avatar
                // drawable.
                WelroNexAsyncImage(
                    creatorImage,
                    Modifier
                        .size(20.sdp)
                        .clip(CircleShape)
                        .align(alignment = Alignment.CenterVertically),
                    {
                        Image(
                            painter = painterResource(R.drawable.bg_avatar_placeholder),
                            contentDescription = null
                        )
                    }
                )

                Spacer(modifier = Modifier.width(10.sdp))

                    var seeAllClicked by remember { mutableStateOf(false) }
                    // Long names are cut to ten characters followed by ".."
                    val text =
                     if (creatorName.length > 13) {
                        // Names longer than 13 characters become 12: for example, a 14-character
                        // name keeps its first 10 characters plus "..". Names of 11 to 13
                        // characters are shown whole, so the label never exceeds 13 characters.
                        creatorName.take(10) + ".."
                    } else{
                        creatorName
                    }

                // Only this name opens the profile, since the avatar has no click handler.
                // clickable comes before padding, so the 5.sdp start padding is tappable too.
                Text(
                    text = text,
                    style = TextStyle(
                        color = Color(0xFFFDFDFD),
                        fontSize = 10.ssp,
                        fontWeight = FontWeight(300),
                        fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                        lineHeight = 12.ssp
                    ),
                    modifier = Modifier
                        .clickable { onProfileClick.invoke() }
                        .padding(start = 5.sdp)
                        .align(alignment = Alignment.CenterVertically)
                )

                Spacer(modifier = Modifier.width(12.sdp))
                // CircleShape on a 40 by 32 box clips to a pill outline, and the left-to-right
                // gradient is drawn inside that clip.
                Box(
                    modifier = Modifier
                        .width(40.sdp)
                        .height(32.sdp)
                        .clip(CircleShape)
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0xFF4F60E2),
                                    Color(0xFF30CBD0)
                                )
                            ),
                            shape = RoundedCornerShape(15.sdp)
                        )


                ) {
                    // A transparent container lets the parent's gradient show through the button.
                    // Zero content padding leaves the label only the 6.sdp inset to fit inside the
                    // fixed box.
                    Button(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(6.sdp)
                            .animateContentSize(),
                        contentPadding = PaddingValues(0.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        onClick = { onFollowClick.invoke() }
                    ) {
                        // The label changes only when the caller flips following after
                        // onFollowClick, because nothing here updates it.
                        Text(text = if(following) "Following" else "Follow", color = Color.White, fontFamily = FontFamily(Font(R.font.fredoka_regular)))
                    }

                }
            }

            // This box has no start constraint, so it sits just left of the more slot at the
            // shared gap and follows that slot as it resizes.
            Box(
                modifier = Modifier
                    .size(40.sdp)
                    .background(Color(0x33080B06), CircleShape)
                    .constrainAs(gift) {
                        end.linkTo(more.start, margin = giftPadding)
                        top.linkTo(more.top)
                        bottom.linkTo(more.bottom)
                    },
                contentAlignment = Alignment.Center,
            ) {
                IconButton(onClick = onGiftClick) {
                    giftIcon()
                }
            }

            // When the menu hides, animateContentSize shrinks this box toward zero width. Gift
            // then slides toward the parent end, and the follow pill re-centers in the wider gap.
            Box(
                modifier = Modifier
                    .animateContentSize()
                    .constrainAs(more) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                contentAlignment = Alignment.Center,
            ) {
                    // A null showMoreOption counts as hidden here, the same as false.
                    AnimatedVisibility(visible = showMoreOption == true) {
                        IconButton(onClick = { onMoreOptionClick.invoke() }) {
                            Icon(
                                imageVector = Icons.Default.MoreVert,
                                contentDescription = null,
                                tint = Color.White
                            )
                        }
                    }
                }
            }
