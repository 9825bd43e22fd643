/*
 * Lays out a top bar inside a ConstraintLayout scope: a back button, a round avatar that can carry
 * a red ring and a LIVE badge, the user's name, and a last-seen line under it. A caller builds one
 * instance per pass with the shared states, the scope and the channel, then calls it like a
 * composable. Each call clears the scope, creates four refs and chains the children left to right
 * from the back button. After composition, a side effect hands the scope on: the first time it
 * goes into the start and end states, and later through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.profile.UserEntity
import kotlinx.coroutines.channels.Channel

/**
 * All mutable inputs (tracker, composition source, scope, start, end, channel) are owned by the
 * caller and written to here. The remaining parameters are display data and click callbacks read
 * during one pass.
 */
internal class TopBarsConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onBackClick: () -> Unit,
    private val user: UserEntity?,
    private val onMoreOptionsClicked: () -> Unit,
    private val lastSceneMsg: String?,
    private val isUserLive: Boolean
) {
    /**
     * The operator lets an instance be invoked like a composable lambda.
     */
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source that is already set is left as it is. The first
        // run of this content marks it as Content.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears what the scope built on the previous pass, so the refs created next start from an
        // empty set instead of piling onto old ones.
        scope.reset()
        with(scope) {
            // Destructuring is positional, so the first ref goes to the back button, then the
            // avatar, the name and the last message.
            val (iconButtonRef, userAvatar, userName, lastMsg) = scope.createRefs()
            IconButton(
                modifier =
                    Modifier.constrainAs(iconButtonRef) {
                        // Linking both top and bottom to the parent centres the button vertically.
                        // Start pins it to the parent's leading edge.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    },
                onClick = onBackClick
            ) {
                CompactIcon()
            }

            // Padding comes before size, so the outer box measures 44 sdp (40 plus 2 on each
            // side). Its constraints centre it vertically right after the back button.
            Box(
                modifier =
                    Modifier
                        .padding(getSdp(2))
                        .size(getSdp(40))
                        .constrainAs(userAvatar) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(iconButtonRef.end)
                        },
                contentAlignment = Alignment.Center
            ) {
                // Here size comes first and padding second, so the ring and image sit in a 38 sdp
                // area inside the 40. The border is added only while the user is live. A tap
                // anywhere on it calls the more-options callback.
                Box(
                    modifier =
                        Modifier
                            .size(getSdp(40))
                            .padding(getSdp(1))
                            .then(
                                if (isUserLive) {
                                    Modifier.border(
                                        width = getSdp(1),
                                        color = Color(0xFFE0331A),
                                        shape = CircleShape
                                    )
                                } else {
                                    Modifier
                                }
                            ).clickable(onClick = onMoreOptionsClicked),
                    contentAlignment = Alignment.Center
                ) {
                    // The async image shows only when user, userSetting and avatar are all
                    // non-null. It falls back to the male drawable on error. If any of them is
                    // null, the let yields null and run draws the same drawable directly.
                    user?.userSetting?.avatar?.let {
                        WelroNexAsyncImage(
                            url = it,
                            modifier =
                                Modifier
                                    .size(getSdp(40))
                                    .clip(CircleShape),
                            errorDrawable = R.drawable.male
                        )
                    } ?: run {
                        Image(
                            painter = painterResource(R.drawable.male),
                            contentDescription = null,
                            modifier =
                                Modifier
                                    .size(getSdp(40))
                                    .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                // The badge is a child of the outer avatar box. It is aligned to its top centre
                // and lifted 6 sdp, so it sits over the upper edge of the ring.
                if (isUserLive) {
                    Box(
                        modifier =
                            Modifier
                                .align(Alignment.TopCenter)
                                .offset(y = -getSdp(6))
                                .width(getSdp(18))
                                .height(getSdp(10))
                                .background(Color(0xFFFF4444), RoundedCornerShape(getSdp(3))),
                        contentAlignment = Alignment.Center
                    ) {
                        // The text gets the badge's exact 18 by 10 size, so it fills the badge and
                        // is centred within it.
                        Text(
                            text = "LIVE",
                            modifier =
                                Modifier
                                    .align(Alignment.Center)
                                    .width(getSdp(18))
                                    .height(getSdp(10)),
                            style =
                                TextStyle(
                                    color = Color(0xFFFDFDFD),
                                    fontSize = getSsp(6),
                                    lineHeight = getSsp(16),
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Center
                                )
                        )
                    }
                }
            }

            // Both margins are computed once here and reused in the constraint blocks below.
            val sdp5 = getSdp(5)
            val sdp10 = getSdp(10)

            // A null user or a null name shows as an empty string, and the fixed 13 sdp height
            // keeps the row from collapsing.
            Text(
                text = user?.name.orEmpty(),
                style =
                    TextStyle(
                        color = Color(0xFFFDFDFD),
                        fontSize = getSsp(12),
                        lineHeight = getSsp(13),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(400)
                    ),
                modifier =
                    Modifier
                        .height(getSdp(13))
                        .constrainAs(userName) {
                            // Top goes to the avatar's top, and bottom goes to the avatar's bottom
                            // less 10 sdp. With the 44 sdp avatar box, the name is centred in the
                            // upper 34, so (34 − 13) / 2 places it 10.5 sdp below the avatar's
                            // top.
                            top.linkTo(
                                userAvatar.top
                            )
                            bottom.linkTo(
                                userAvatar.bottom,
                                sdp10
                            )
                            // Starts 5 sdp after the avatar. The clickable comes after
                            // constrainAs, so the name also opens more options.
                            start.linkTo(
                                userAvatar.end,
                                sdp5
                            )
                        }.clickable(onClick = onMoreOptionsClicked)
            )

            // A null message shows as empty, and the height stays fixed at 10 sdp.
            Text(
                text = lastSceneMsg.orEmpty(),
                style =
                    TextStyle(
                        color = Color(0xFF727272),
                        fontSize = getSsp(8),
                        lineHeight = getSsp(10),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(400)
                    ),
                modifier =
                    Modifier
                        .height(getSdp(10))
                        .constrainAs(lastMsg) {
                            // Only the top is linked, 5 sdp below the name, so this line hangs
                            // from the name and has no bottom anchor.
                            top.linkTo(
                                userName.bottom,
                                sdp5
                            )
                            // Sharing the name's start edge keeps both lines left-aligned.
                            start.linkTo(
                                userName.start
                            )
                        }
            )
        }

        // Hand the constraints of this composition to the layout: the first time directly, afterwards through the channel
        SideEffect {
            // If either state is still null, both receive the scope directly. Once both hold a
            // value, every later pass goes through the channel instead.
            if (start.value == null || end.value == null) {
                start.value = scope
                end.value = scope
            } else {
                // trySend does not suspend, which suits the non-suspending SideEffect block. Its
                // result is not read here.
                channel.trySend(scope)
            }
        }
    }
}
