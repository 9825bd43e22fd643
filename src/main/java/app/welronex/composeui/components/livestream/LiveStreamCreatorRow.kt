/*
 * Lays out the top row of a live stream screen: a reply button at the left, a pill in the middle
 * holding the creator's avatar, name and follow button, then a gift button and an optional
 * more-options menu at the right. ConstraintLayout places each piece, with the pill linked between
 * reply and gift and gift linked to the left of the more-options slot. Taps are only passed on to
 * the caller's lambdas, and the follow label is driven by the `following` argument, so the caller
 * must supply the new value after a follow tap.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

/**
 * Renders the row not followed and with no image or menu flag, so the placeholder avatar is used
 * and the menu stays hidden.
 */
@Preview
@Composable
fun PreviewLiveStreamCreatorRow() {
    LiveStreamCreatorRow(modifier = Modifier, creatorName = "Creator Name", following = false)
}

/**
 * `showMoreOption` is nullable, and only `true` shows the menu; both `null` and `false` hide it.
 */
@Composable
fun LiveStreamCreatorRow(
    modifier: Modifier,
    creatorName: String,
    creatorImage: String? = null,
    following: Boolean,
    onProfileClick: () -> Unit = {},
    onFollowClick: () -> Unit = {},
    onReplyClick: () -> Unit = {},
    onGiftClick: () -> Unit = {},
    onMoreOptionClick: () -> Unit = {},
    showMoreOption: Boolean? = null
) {
    // The padding comes before `fillMaxWidth`, so links to `parent.start` and `parent.end` land
    // inside the 10.sdp inset.
    ConstraintLayout(
        modifier = modifier
            .padding(horizontal = 10.sdp)
            .fillMaxWidth()
    ) {
        val (profileRef, followRef, animProfileRef, moreRef, replayRef, giftRef, containerRef) =
            createRefs()

        // The gap used on both sides of the pill, between it and the reply and gift buttons.
        val spacing = 8.sdp
        val cornerRadius = 15.sdp

        val colorForest2 by animateColorAsState(
            targetValue = if (following) Color.Transparent else Color.White
        )

        val buttonColor by animateColorAsState(
            targetValue = if (following) colorResource(id = R.color.compose_ui_white)
            else colorResource(id = R.color.compose_ui_background)
        )

        // The reply button sits in a translucent dark circle so it stays readable over the video
        // behind the row.
        Box(
            modifier = Modifier
                .size(40.sdp)
                .background(
                    color = Color(0x33080B06),
                    shape = CircleShape
                )
                .constrainAs(replayRef) {
                    // Pins the reply button to the top-start corner, and the pill's start edge
                    // hangs off it.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            contentAlignment = Alignment.Center
        ) {
            IconButton(
                onClick = onReplyClick
            ) {
                replyIcon()
            }
        }

        // The pill sizes to its content; with both its ends linked, ConstraintLayout centres it in
        // the space between reply and gift.
        Row(
            modifier = Modifier
                .background(
                    color = Color(0x33080B06),
                    shape = RoundedCornerShape(30.dp)
                )
                .padding(horizontal = 10.sdp, vertical = 6.sdp)
                .constrainAs(containerRef) {
                    // These two links keep a `spacing` gap on each side, so the pill moves
                    // whenever gift moves.
                    start.linkTo(replayRef.end, margin = spacing)
                    end.linkTo(giftRef.start, margin = spacing)
                    top.linkTo(parent.top)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // `creatorImage` is handed over as the URL, and `avatarImage()` supplies the
            // placeholder.
            WelroNexAsyncImage(
                modifier = Modifier
                    .size(20.sdp)
                    .clip(CircleShape)
                    .align(Alignment.CenterVertically),
                url = creatorImage,
                placeholder = {
                    avatarImage()
                }
            )

            Spacer(modifier = Modifier.width(10.sdp))

            var showFullText by remember { mutableStateOf(false) }

            // Long names are shortened so the row keeps its size
            val text = if (creatorName.length > 13) {
                // Only names longer than 13 characters are cut. For example, "Creator Name Long"
                // (17 characters) becomes "Creator Na.." (12 characters), while a 13-character
                // name is shown whole.
                creatorName.take(10) + ".."
            } else {
                creatorName
            }
            Text(
                text = text,
                style = TextStyle(
                    fontSize = 10.ssp,
                    fontWeight = FontWeight(300),
                    color = Color(0xFFFDFDFD),
                    fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                    lineHeight = 12.ssp
                ),
                modifier = Modifier
                    .clickable { onProfileClick() }
                    .padding(start = 5.sdp)
                    .align(Alignment.CenterVertically)
            )

            Spacer(modifier = Modifier.width(12.sdp))

            // A 40 by 32 sdp box carries the blue-to-teal gradient, and the button inside it is
            // transparent so the gradient shows through.
            Box(
                modifier = Modifier
                    .width(40.sdp)
                    .height(32.sdp)
                    .clip(CircleShape)
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFF4F60E2),
                                Color(0xFF30CBD0)
                            )
                        ),
                        shape = RoundedCornerShape(15.sdp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Zero content padding together with the 6.sdp inset lets the label fit inside the
                // small box, and `animateContentSize` smooths the change when the label changes
                // length.
                Button(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(all = 6.sdp)
                        .animateContentSize(),
                    onClick = { onFollowClick() },
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // The label only changes when the caller passes a new `following` value,
                    // because the row never changes it itself.
                    followText(
                        isFollow = following
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .size(40.sdp)
                .background(
                    color = Color(0x33080B06),
                    shape = CircleShape
                )
                .constrainAs(giftRef) {
                    // The gift button hangs off the more-options slot instead of the parent, so
                    // when the menu is hidden and that slot has no width, the gift button sits at
                    // the right edge.
                    end.linkTo(moreRef.start, margin = spacing)
                    top.linkTo(parent.top)
                },
            contentAlignment = Alignment.Center
        ) {
            IconButton(
                onClick = onGiftClick
            ) {
                giftIcon()
            }
        }
        // `animateContentSize` animates the slot's width as the menu appears or disappears, so the
        // gift button and the pill slide instead of jumping.
        Box(
            modifier = Modifier
                .animateContentSize()
                .constrainAs(moreRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            contentAlignment = Alignment.Center
        ) {
            AnimatedVisibility(
                visible = showMoreOption == true
            ) {
                moreOptionMenu(onMoreOptionClick)
            }
        }
    }
}
