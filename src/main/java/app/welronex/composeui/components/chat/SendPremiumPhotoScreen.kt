/*
 * Shows a picked photo full screen on black and lets the user send it either plainly or as a
 * premium message tied to a gift. Picking in the gift row stores that gift and its emoji-and-price
 * pair in remembered state. The bottom button reads that state to choose both its label and which
 * callback to call. ConstraintLayout places the close button and media from the top, while the
 * caption, gift row and send button are chained upward from the screen bottom.
 */
package app.welronex.composeui.components.chat

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.welronex.composeui.components.livestream.GiftLazyRowForPremiumMsg
import app.welronex.model.local.feature.gift.GiftEntity

/**
 * Composable singleton lambdas for the SendPremiumPhotoScreen composable functions.
 */
internal val SendPremiumPhotoScreenLambda1: @Composable () -> Unit = {
    Icon(Icons.Default.Close, "Back", tint = Color.White)
}

@Composable
fun SendPremiumPhotoScreen(
    uri: Uri,
    giftList: List<GiftEntity>,
    onBackClick: () -> Unit,
    onSendClickWithGift: (emoji: String, price: Int, gift: GiftEntity) -> Unit,
    onSendWithoutGift:(uri: Uri?) -> Unit
) {
    // Null means no gift is picked. This value decides the button label and which send callback
    // runs.
    val selectedGift = remember { mutableStateOf<GiftEntity?>(null) }
    // Set from each picked gift (its emoji and price), so a choice never carries over to a
    // different gift.
    val selectedEmoji = remember { mutableStateOf<Pair<String, Int>?>(null) }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        val (closeBtn, media, title, sendText, sendBtn) = createRefs()

        IconButton(
            onClick = onBackClick,
            modifier = Modifier.constrainAs(closeBtn) {
                top.linkTo(parent.top, 16.dp)
                start.linkTo(parent.start, 8.dp)
            }
        ) {
            CloseIcon()
        }

        PremiumMediaPreview(
            uri = uri,

            modifier = Modifier
                .constrainAs(media) {
                    top.linkTo(closeBtn.bottom, 0.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The media is pinned between the close button's bottom and the caption's top
                    // with a fixed 500 dp height, and ConstraintLayout centres it in that gap.
                    bottom.linkTo(title.top, 0.dp)
                }
                .fillMaxWidth()
                .height(500.dp)
                .clip(RoundedCornerShape(8.dp)),
        )

        Text(
            text = "Send photo as premium message",
            color = Color.LightGray,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, 16.dp)
                end.linkTo(parent.end, 16.dp)
                // The caption hangs above the gift row, so its place follows the bottom-anchored
                // chain. fillToConstraints lets it span between the 16 dp margins.
                bottom.linkTo(sendText.top, 12.dp)
                width = Dimension.fillToConstraints
            }
        )




        // selectedGiftId is the picked gift's id as a Long, or null, so the row can mark the
        // current choice. Each pick replaces the gift and the emoji pair together, storing an
        // empty emoji when the gift has none.
        GiftLazyRowForPremiumMsg(
            modifier = Modifier.constrainAs(sendText) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(sendBtn.top, margin = 16.dp)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            giftList = giftList,
            selectedGiftId = selectedGift.value?.id?.toLong(),
            onGiftSelect = { gift ->
                selectedGift.value = gift

                selectedEmoji.value = (gift.emoji ?: "") to gift.giftPrice
            }
        )


        Box(
            modifier = Modifier.constrainAs(sendBtn) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Anchored to the parent's bottom. The gift row and caption are placed upward from
                // here.
                bottom.linkTo(parent.bottom)
            },
            contentAlignment = Alignment.TopStart
        ) {
            // This is read during composition, so the label and the click path switch as soon as a
            // gift is picked.
            val hasGift = selectedGift.value != null

            val btnRadius = 28.dp
            val shape = RoundedCornerShape(btnRadius)
            val btnLabel = if (hasGift) "Send as premium media" else "Send media"

            Button(
                onClick = {
                    if (hasGift) {
                        // With a gift, the callback gets the stored emoji and price, falling back
                        // to an empty string and 0 if the pair is null, plus the gift itself; the
                        // uri is not passed. Without a gift, only the uri is passed on.
                        val emoji = selectedEmoji.value
                        selectedGift.value?.let { gift ->
                            onSendClickWithGift(
                                emoji?.first ?: "",
                                emoji?.second ?: 0,
                                gift
                            )
                        }
                    } else {
                        onSendWithoutGift(uri)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 16.dp),
                shape = shape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(vertical = 0.dp, horizontal = 0.dp)
            ) {
                // The container is transparent and has no content padding, leaving the visible
                // surface to SendButtonContent, which receives the same 28 dp-radius shape.
                SendButtonContent(shape = shape, label = btnLabel)
            }
        }
    }
}

@Composable
fun Preview_SendPremiumPhotoScreen() {
}
