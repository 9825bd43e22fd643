/*
 * Renders a horizontally scrolling strip of gift tiles and reports taps through a callback.
 * GiftLazyRow takes the caller's list and, when the follow flag is explicitly false, prepends a
 * synthetic free gift with id -1 before passing each entry to GiftItem. GiftItem recognises that
 * entry by its id plus a non-null follow flag and draws a follow icon and name instead of an image
 * and coin price. The same flag reaches every tile, so both functions rely on the shared id -1
 * convention.
 */
package app.welronex.composeui.components.livestream

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.gift.GiftEntity

import com.example.logger.SalsaLogger

/**
 * Twenty sample gifts with ids 1 to 20 and a price of id times 100, so id 3 costs 300; only the
 * preview uses them here.
 */
val dummyGiftList = (1..20).map { id ->
    GiftEntity(
        id = id,
        giftName = "Test",
        giftImage = "",
        giftPrice = id * 100
    )
}


@Composable
fun GiftLazyRow(
    modifier: Modifier = Modifier,
    giftList: List<GiftEntity>,
    onGiftSelect: (GiftEntity) -> Unit = {},
    isFollow: Boolean? = null,

) {
    SalsaLogger.d("showFollowGiftIcon", isFollow.toString())

    // When not following, a free "follow" gift (id -1) is shown first
    val updatedGiftList = remember(giftList, isFollow) {
        // Only an explicit false prepends the entry; null and true both return giftList unchanged.
        // Because this sits in remember keyed on giftList and isFollow, the list is rebuilt only
        // when one of those changes.
        if (isFollow != null && !isFollow) {
            listOf(GiftEntity(-1, "Free", "", 0)) + giftList
        } else giftList
    }


    LazyRow(
        modifier = modifier.padding(horizontal = 5.sdp, vertical = 10.sdp),
        horizontalArrangement = Arrangement.spacedBy(16.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are laid out by position with no key, so the prepended entry shifts every real
        // gift one index to the right.
        items(updatedGiftList) { gift ->
            GiftItem(
                item = gift,
                isFollow = isFollow,
                onGiftSelect = onGiftSelect
            )
        }
    }
}

@Composable
fun GiftItem(
    item: GiftEntity,
    isFollow: Boolean? = null,
    onGiftSelect: (GiftEntity) -> Unit = {},
) {

    // Both conditions matter: with isFollow null, an input gift that carries id -1 still renders
    // as a normal priced gift.
    val isDefaultGift = item.id == -1 && isFollow != null
    SalsaLogger.d("isDefaultGift", isDefaultGift.toString())
    // The whole tile is clickable and hands over the item as is, including the free entry, so a
    // handler tells that entry apart only by its id of -1.
    Column(
        modifier = Modifier.clickable { onGiftSelect(item) },
        verticalArrangement = Arrangement.spacedBy(8.sdp),
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        if (isDefaultGift){
            // Color.Unspecified as tint draws the drawable in its own colours rather than
            // recolouring it; the coin icon below does the same.
            Icon(
                painter = painterResource(R.drawable.follow_gift),
                contentDescription = "Follow Gift",
                modifier = Modifier
                    .size(24.sdp)
                    .clip(CircleShape),
                tint = Color.Unspecified
            )

        }
        else{
            WelroNexAsyncImage(
                url = item.giftImage,
                modifier = Modifier
                    .size(24.sdp)
                    .clip(CircleShape),
                { },
                errorDrawable = R.drawable.sticker_1,

            )

        }



        // The free tile shows its name ("Free" for the prepended entry) where other tiles show a
        // price.
        if (isDefaultGift){
            Text(
                text = item.giftName,
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = 8.ssp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(
                        Font(R.font.ptsans_regular)
                    ),
                    lineHeight = 16.ssp,
                )
            )
        } else  {
            // Regular gifts show a small coin icon, a 3.sdp gap and the integer price as text.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_new_coin_icon),
                    contentDescription = "Coin",
                    modifier = Modifier.size(5.sdp),
                    tint = Color.Unspecified
                )
                Spacer(Modifier.width(3.sdp))
                Text(
                    text = item.giftPrice.toString(),
                    style = TextStyle(
                        color = Color(0xFFFDFDFD),
                        fontSize = 8.ssp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(
                            Font(R.font.ptsans_regular)
                        ),
                        lineHeight = 16.ssp,
                    ),

                )
            }

        }

    }
}


@Preview
@Composable
fun PreviewGiftLazyRow() {
    // isFollow keeps its null default, so the preview shows only the twenty sample gifts without
    // the free entry.
    GiftLazyRow(giftList = dummyGiftList)

}
