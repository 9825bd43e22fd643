/*
 * Draws one full-width row for the receiver of a private call: a round avatar with the name beside
 * it on the left, and on the right an optional follow toggle, a message button and a gift button.
 * The right-side controls form a chain built from the edge inward. The gift button is pinned to
 * the parent's end, the message button sits left of it, and the follow button sits left of the
 * message button, each centred on the neighbour to its right. The caller owns the follow state, so
 * the row only reflects `following` and reports taps through its callbacks.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Message
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout

import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

/**
 * Private call receiver info row.
 */
@Composable
fun PrivateCallReceiverRow(
    modifier: Modifier,
    creatorName: String,
    creatorImage: String? = null,
    following: Boolean,
    showFollowButton :Boolean =true,
    onProfileClick: () -> Unit = {},
    onFollowClick: () -> Unit = {},
    onReplyClick: () -> Unit = {},
    onGiftClick: () -> Unit = {},
    ) {
    // Padding comes before fillMaxWidth, so the children get the full width minus 10.sdp on each
    // side.
    ConstraintLayout(
        modifier = modifier
            .padding(horizontal = 10.sdp)
            .fillMaxWidth()
    ) {
            // These references let each composable link its edges to another's, which builds the
            // right-to-left chain.
            val (imageConstrain, nameConstrain, followBtnConstrain, messageBtnConstrain, giftBtnConstrain) = createRefs()

            // The avatar's constraint block is empty, so ConstraintLayout places it at the
            // top-start corner. The name is then centred against it.
            WelroNexAsyncImage(
                url = creatorImage,
                modifier = Modifier
                    .size(32.sdp)
                    .clip(CircleShape)
                    .constrainAs(imageConstrain) {},
                placeholder = {
                    Image(
                        modifier = Modifier.size(32.sdp),
                        painter = painterResource(R.drawable.ic_story_avtar),
                        contentDescription = null,
                        contentScale = ContentScale.FillHeight,
                    )
                }
            )

            // Names longer than 13 characters keep their first 13 and get "..." added. A
            // 20-character name shows as 16 characters, while a name of exactly 13 characters is
            // shown whole.
            val creatorNameTrimmed = if (creatorName.length > 13) {
                creatorName.take(13) + "..."
            } else {
                creatorName
            }


            // clickable comes before padding, so the 5.sdp start gap is also part of the tap area
            // that calls onProfileClick.
            Text(
                modifier = Modifier
                    .clickable {
                        onProfileClick()
                    }
                    .padding(start = 5.sdp)
                    .constrainAs(nameConstrain) {
                        // Linking top and bottom to the avatar's edges centres the name vertically
                        // on the 32.sdp image.
                        start.linkTo(imageConstrain.end)
                        top.linkTo(imageConstrain.top)
                        bottom.linkTo(imageConstrain.bottom)
                    },
                text = creatorNameTrimmed,
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = 12.ssp,
                    fontWeight = FontWeight.W300,
                    fontFamily = FontFamily(
                        Font(
                            resId = R.font.roboto_regular
                        )
                    ),
                    lineHeight = 14.ssp,
                )
            )


            // This is the gap between the message and gift circles.
            val space = 8.sdp
            // Despite its name, this value is only used as the margin between the follow and
            // message buttons, not as a button size.
            val followBtnSize = 15.sdp


            // The fill animates between white when not following and transparent when following.
            // The white border stays, so the following state looks like an outlined button.
            val color =
                animateColorAsState(targetValue = if (following) Transparent else Color.White)
            // The label colour flips with the fill so it stays readable: background-coloured text
            // on white, white text on the transparent fill.
            val textColor =
                animateColorAsState(
                    targetValue = if (following) colorResource(R.color.compose_ui_white) else {
                        colorResource(R.color.compose_ui_background)
                    }
                )
            // When this is false, nothing is composed in the follow slot. The message and gift
            // buttons keep their places because none of their links depend on it.
            if (showFollowButton) {

                // defaultMinSize keeps the button at least 50.sdp wide. animateContentSize smooths
                // the width change when the label swaps between two strings of different length.
                Button(
                    onClick = { onFollowClick() },
                    modifier = Modifier
                        .height(28.sdp)
                        .animateContentSize()
                        .constrainAs(followBtnConstrain) {
                            // The button's end sits 15.sdp left of the message button's start, and
                            // it is centred vertically on that button.
                            end.linkTo(messageBtnConstrain.start, margin = followBtnSize)
                            top.linkTo(messageBtnConstrain.top)
                            bottom.linkTo(messageBtnConstrain.bottom)
                        }
                        .defaultMinSize(minWidth = 50.sdp, minHeight = 1.sdp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = color.value
                    ),
                    shape = RoundedCornerShape(8.sdp),
                    contentPadding = PaddingValues(5.sdp),
                    border = BorderStroke(
                        width = 1.sdp,
                        color = Color.White
                    )
                ) {

                    // The content lambda receives the transition's state as `it`. Reading `it`
                    // rather than `following` keeps the outgoing label correct while the old and
                    // new labels animate.
                    AnimatedContent(
                        targetState = following
                    ) {
                        // Shows the follow string when `it` is false and the unfollow string when
                        // it is true.
                        Text(
                            text = (if (it.not()) stringResource(R.string.compose_ui_follow) else stringResource(
                                R.string.compose_ui_unfollow
                            )),
                            style = TextStyle(
                                color = textColor.value,
                                textAlign = TextAlign.Center,
                                fontSize = 14.ssp,
                                fontWeight = FontWeight(500)
                            )
                        )
                    }

                }

            }

            // The message control is a 35.sdp dark circle with a 28.sdp icon button centred inside
            // it. A tap goes straight to onReplyClick.
            Box(

                modifier = Modifier
                    .size(35.sdp)
                    .background(color = Color(0xFF1D1D20), shape = CircleShape)
                    .constrainAs(messageBtnConstrain) {
                        // Its end sits 8.sdp left of the gift circle, and it shares the gift
                        // circle's vertical centre.
                        end.linkTo(giftBtnConstrain.start, margin = space)
                        top.linkTo(giftBtnConstrain.top)
                        bottom.linkTo(giftBtnConstrain.bottom)
                    },
                contentAlignment = Alignment.Center


            ) {
                IconButton(
                    onClick = onReplyClick,
                    modifier = Modifier.size(28.sdp)
                ) {
                    Icon(
                        modifier = Modifier.size(28.sdp),
                        imageVector = Icons.Default.Message,
                        tint = Color(0xFF297029),
                        contentDescription = null,
                    )
                }
            }

            // The gift circle anchors the whole right-side chain and is filled with a horizontal
            // orange gradient.
            Box(
                modifier = Modifier
                    .size(35.sdp)

                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color(0xFFF86A1D),
                                Color(0xFFFC502D)
                            )
                        ), CircleShape
                    )
                    .constrainAs(giftBtnConstrain) {
                        // Linking to the parent's end, top and bottom pins it to the right edge
                        // and centres it in the row's height.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                contentAlignment = Alignment.Center
            ) {
                // The icon uses fillMaxSize, so it fills whatever size the IconButton gives it,
                // inside the 35.sdp circle.
                IconButton(onClick = onGiftClick) {
                    Icon(
                        modifier = Modifier.fillMaxSize(),
                        imageVector = ImageVector.vectorResource(id = R.drawable.materialsymbols_gift_outline_dark),
                        tint = Color.White,
                        contentDescription = null,

                        )
                }
            }
    }
}

/**
 * The preview uses a 12-character name, so no truncation happens. With following false, it shows
 * the follow label on a white fill.
 */
@Preview
@Composable
fun PreviewPrivateCallReceiverRow() {
    PrivateCallReceiverRow(
        modifier = Modifier,
        creatorName = "Creator Name",
        following = false
    )
}
