/*
 * Renders a card telling the viewer that a named creator has shared something, and shows one
 * gift's image, its price and a button. LockedPremiumCard lays out the content and hands image
 * loading to GiftImage, which builds a Coil request from the gift's image field. The card holds no
 * state of its own: all data arrives through its parameters. A click does nothing inside the card
 * and is passed back to the caller through onGiftClick. A preview function renders the card with a
 * sample gift.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.welronex.model.local.feature.gift.GiftEntity

import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * onGiftClick receives the same gift instance that was passed in, so the caller decides what a
 * click does. The modifier parameter applies only to the outer box.
 */
@Composable
fun LockedPremiumCard(
    creatorName: String,
    gift: GiftEntity,
    onGiftClick: (GiftEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is applied before the 1dp padding, so the padding area is painted too.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFF0E0E0E))
            .padding(1.dp),
        contentAlignment = Alignment.Center
    ) {
        val cardShape = RoundedCornerShape(28.dp)

        // The 24dp side padding leaves the column 48dp narrower than the card.
        Box(

            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 32.dp),
            contentAlignment = Alignment.Center
        ) {

            // spacedBy(20.dp) puts 20dp between each pair of children. The button adds its own 8dp
            // top padding, so the gap above it is 28dp.
            Column(
                modifier = Modifier.fillMaxWidth(),

                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Text
                Text(
                    text = "$creatorName has shared\nsomething exciting",
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp
                )

                // Gift Image
                GiftImage(gift = gift)

                // Coins
                Text(
                    text = "\uD83E\uDE99 ${gift.giftPrice}",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )

                // CTA Button
                Button(
                    onClick = { onGiftClick(gift) },
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .height(52.dp)
                        .fillMaxWidth(0.7f),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = Color.Black
                    ),
                ) {

                }
            }
        }
    }
}

/**
 * imageSize is read as dp, so the default of 64 gives a 64dp square. The gift's name also serves
 * as the accessibility description.
 */
@Composable
private fun GiftImage(
    gift: GiftEntity,
    imageSize: Int = 64
) {
    // Coil's ImageRequest.Builder needs a Context, which is taken from the current composition.
    val context = LocalContext.current

    // crossfade(true) fades the image in once it loads. The size modifier keeps the slot at a
    // fixed size while loading.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(gift.giftImage)
            .crossfade(true)
            .build(),
        contentDescription = gift.giftName,
        modifier = Modifier.size(imageSize.dp)
    )
}

@PreviewLightDark
@Composable
private fun LockedPremiumCardPreview() {
    // A sample GiftEntity for the preview, representing a premium item.
    val sampleGift = GiftEntity(
        id = 1,
        giftName = "Fire",
        giftImage = "https://picsum.photos/200/200", // Using a placeholder image service.
        giftPrice = 50
    )

    // Only the required arguments are given, so modifier falls back to an empty Modifier.
    LockedPremiumCard(
        creatorName = "Creator_name",
        gift = sampleGift,
        onGiftClick = {
            // In the preview, this is a no-op.
        }
    )
}
