/*
 * Renders a horizontally scrolling row of gifts for a premium message, each shown as a circular
 * image with a coin price beneath it. The row decides which item is selected by comparing each
 * gift's id with selectedGiftId, and passes the same callback down to every item. Each item
 * reports its gift when tapped. No selection state is stored here, so the caller must pass back a
 * new selectedGiftId for the check mark to move.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.gift.GiftEntity

/**
 * Lays out every gift in giftList in order, 16 sdp apart, with 12 sdp of padding at each end and
 * the items centred vertically.
 */
@Composable
fun GiftLazyRowForPremiumMsg(
    modifier: Modifier = Modifier,
    giftList:List<GiftEntity>,
    selectedGiftId: Long? = null,
    onGiftSelect: (GiftEntity) -> Unit = {}
) {
    LazyRow(
        modifier = modifier
            .padding(horizontal = getSdp(12), vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(getSdp(16)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are keyed by gift id, so the ids in giftList must be unique, because Compose
        // rejects a key that is used twice.
        items(
            items = giftList,
            key = { gift ->
                gift.id
            }
        ){ entity ->
            GiftItemForPremiumMsg(
                item = entity,
                isSelected = selectedGiftId != null && entity.id.toLong() == selectedGiftId,
                onGiftSelect = onGiftSelect
            )
        }
    }
}

/**
 * Draws one gift: a 30 sdp circular image, a check mark when isSelected is true, and a coin icon
 * followed by the price.
 */
@Composable
fun GiftItemForPremiumMsg(
    item: GiftEntity,
    isSelected: Boolean,
    onGiftSelect: (GiftEntity) -> Unit = {}
) {

    // Keep the gift entity, refreshed whenever the item changes
    val giftEntity = remember(item) { item }


    // The whole column, image and price together, is the tap target.
    Column(
        modifier = Modifier.clickable {
            // Reports the entity currently held by this item.
            onGiftSelect(giftEntity)
        },
        verticalArrangement = Arrangement.spacedBy(getSdp(8)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier
                .size(getSdp(30)),

            ) {

            // The image fills the 30 sdp box and is clipped to a circle.
            WelroNexAsyncImage(
                giftEntity.giftImage,
                Modifier
                    .matchParentSize()
                    .clip(CircleShape),
                {},
                R.drawable.sticker_1,
            )

            // Show selected icon at the top end of the item if the gift is selected
            if (isSelected) {
                // The icon is placed at the top end of the box and shifted 1 sdp left and 1 sdp
                // down, so it sits just inside the corner. zIndex draws it above the image, and
                // Color.Unspecified keeps the drawable's own colours.
                Icon(
                    painter = painterResource(id = R.drawable.ic_premium_message_select),
                    contentDescription = "Selected",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(getSdp(10))
                        .offset(getSdp(-1), getSdp(1))
                        .zIndex(1f),
                    tint = Color.Unspecified,
                )
            }

        }


        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 12 sdp coin icon, the 3 sdp gap and the price are centred as one group under the
            // image.
            Icon(
                painter = painterResource(id = R.drawable.ic_coin),
                contentDescription = "Coin",
                modifier = Modifier.size(getSdp(12)),
                tint = Color.Unspecified,
            )

            // Padding between icon and text
            Spacer(modifier = Modifier.width(getSdp(3)))

            // The price is printed through a string template, so it shows whatever the value's
            // toString returns, with no formatting applied.
            Text(
                text = "${giftEntity.giftPrice}",
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = getSsp(10),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = getSsp(16)
                ),

            )
        }


    }
}
