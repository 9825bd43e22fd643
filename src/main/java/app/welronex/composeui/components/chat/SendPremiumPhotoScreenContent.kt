/*
 * Lays out the premium photo send screen inside a ConstraintLayout scope: a back button, a 500dp
 * preview of the chosen media, a hint, a gift row and a gradient send button. Each composition
 * resets the scope, creates five references and attaches constraints through constrainAs, then
 * snapshots the resulting constraints after composition. The gift row writes the shared
 * selectedGift and selectedGiftEmoji states, and the send button reads them to choose between the
 * two send callbacks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components.chat

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import app.welronex.composeui.components.livestream.GiftLazyRowForPremiumMsg
import app.welronex.model.local.feature.gift.GiftEntity
import compose.icons.TablerIcons
import compose.icons.tablericons.ArrowLeft
import kotlinx.coroutines.channels.Channel

/**
 * Content of the `ConstraintLayout` in `SendPremiumPhotoScreen`: back button, media
 * preview, hint text, gift row and the send button.
 */
class SendPremiumPhotoScreenContent internal constructor(
    private val contentTracker: MutableState<Any?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onBackClick: () -> Unit,
    private val selectedMediaUri: Uri,
    private val giftList: List<GiftEntity>,
    private val selectedGift: MutableState<GiftEntity?>,
    private val selectedGiftEmoji: MutableState<String?>,
    private val onSendClickWithGift: (GiftEntity?, String?, Uri) -> Unit,
    private val onSendWithoutGift: (Uri) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Written on every composition, so whatever observes contentTracker sees each
        // recomposition of this content.
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            // Set it to be content so that we compose the first frame.
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first stops references and constraints from the previous composition
        // from piling up before createRefs hands out fresh ones.
        scope.reset()
        // Destructuring takes the first five references in order; the names only matter for the
        // links below.
        val (backBtn, previewImg, sendText, giftOldrecord, sendBtnBox) = scope.createRefs()
        IconButton(
            onClick = onBackClick,
            modifier = with(scope) {
                Modifier.constrainAs(backBtn) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            },
        ) {
            Icon(
                TablerIcons.ArrowLeft,
                contentDescription = "Back",
                tint = Color.White,
            )
        }
        PremiumMediaPreview(
            selectedMediaUri,
            with(scope) {
                Modifier.constrainAs(previewImg) {
                    // Top and bottom are both linked while the height is fixed at 500dp, so the
                    // preview sits centred between the back button and the hint text rather than
                    // stretching.
                    top.linkTo(anchor = backBtn.bottom, margin = 12.dp)
                    start.linkTo(anchor = parent.start, margin = 12.dp)
                    end.linkTo(anchor = parent.end, margin = 12.dp)
                    bottom.linkTo(anchor = sendText.top, margin = 12.dp)
                }
            }
                .fillMaxWidth()
                .height(500.dp)
                .clip(RoundedCornerShape(8.dp)),
        )
        Text(
            text = "Send photo as premium message",
            modifier = with(scope) {
                Modifier.constrainAs(sendText) {
                    // The hint, gift row and send box form a stack built upward from the parent
                    // bottom: the box at the bottom, the gift row on top of it, and the hint 8dp
                    // above the row.
                    bottom.linkTo(anchor = giftOldrecord.top, margin = 8.dp)
                    centerHorizontallyTo(parent)
                }
            },
            color = Color.LightGray,
            style = MaterialTheme.typography.bodySmall,
        )
        GiftLazyRowForPremiumMsg(
            with(scope) {
                Modifier.constrainAs(giftOldrecord) {
                    bottom.linkTo(anchor = sendBtnBox.top)
                    centerHorizontallyTo(parent)
                }
            },
            giftList,
            selectedGift.value?.id?.toLong(),
            { gift: GiftEntity? ->
                selectedGift.value = gift
                // A null gift clears both states, which sends the button back to the no-gift path
                // on the next composition.
                selectedGiftEmoji.value = gift?.emoji
            },
        )
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(sendBtnBox) {
                    bottom.linkTo(parent.bottom)
                    centerHorizontallyTo(parent)
                }
            },
        ) {
            val shape = RoundedCornerShape(28.dp)
            // Reading selectedGift here makes this content recompose on selection changes, so the
            // label and the click branch stay in step with the current selection.
            val hasGift = selectedGift.value != null
            val buttonText = if (hasGift) "Send as premium media" else "Send media"
            // A transparent container and zero content padding let the gradient Row below cover
            // the whole button surface.
            Button(
                onClick = {
                    if (hasGift) {
                        onSendClickWithGift(selectedGift.value, selectedGiftEmoji.value, selectedMediaUri)
                    } else {
                        onSendWithoutGift(selectedMediaUri)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 16.dp),
                shape = shape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(
                    horizontal = 0.dp,
                    vertical = 0.dp,
                ),
            ) {
                // An end offset of infinity resolves to the drawn size, so the gradient runs
                // diagonally from top-left to bottom-right at any button size.
                val buttonGradient = Brush.linearGradient(
                    colors = listOf(
                        Color(4294755481),
                        Color(4292490490),
                        Color(4283077018),
                    ),
                    start = Offset.Zero,
                    end = Offset(
                        x = Float.POSITIVE_INFINITY,
                        y = Float.POSITIVE_INFINITY,
                    ),
                )
                // Clipping before background keeps the gradient inside the same 28dp rounded shape
                // as the button.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape)
                        .background(brush = buttonGradient),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = buttonText,
                        color = Color.Black,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }
        }
        // Runs after each successful composition, once every constrainAs block above has filled
        // the scope.
        SideEffect {
            // Cloned so the next composition's reset of the scope cannot alter a set that is
            // already stored or sent.
            val set = RawConstraintSet(this@SendPremiumPhotoScreenContent.scope.containerObject.clone())
            // Once start and end are seeded, each later set is pushed through the channel; trySend
            // does not suspend inside this non-suspending callback.
            if (this@SendPremiumPhotoScreenContent.start.value != null && this@SendPremiumPhotoScreenContent.end.value != null) {
                this@SendPremiumPhotoScreenContent.channel.trySend(set)
            } else {
                // On the first composition both states get the same set, so start and end begin
                // identical.
                this@SendPremiumPhotoScreenContent.start.value = set
                this@SendPremiumPhotoScreenContent.end.value = this@SendPremiumPhotoScreenContent.start.value
            }
        }
    }
}
