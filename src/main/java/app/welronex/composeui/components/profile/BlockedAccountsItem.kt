/*
 * Renders one row of a blocked-accounts list: an avatar, a username and a button that switches
 * between "Unblock" and "Block". While loading, or when no item is given, it shows a shimmer
 * skeleton with the same layout instead. The row keeps its own blocked flag, which starts as true.
 * Each button press flips that flag and then calls onBlock or onUnblock with the item's userId.
 * Both branches use the same 28 avatar size, 10 spacer and 25 button height, so the placeholder
 * lines up with the loaded row.
 */
package app.welronex.composeui.components.profile

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.remote.feature.profile.response.BlockedUserListItem

@Composable
fun BlockedAccountsItem(
    item: BlockedUserListItem? = null,
    onBlock: (Long) -> Unit = {},
    onUnblock: (Long) -> Unit = {},
    isLoading: Boolean = false
) {
    val shimmerBrush = ShimmerUtils.createShimmerBrush()
    // The flag is local state remembered with no keys and is not derived from item, so a parent
    // cannot set it and it does not reset when a different item is passed in.
    val isBlocked = remember { mutableStateOf(true) }

    val buttonText = if (isBlocked.value) "Unblock" else "Block"
    // Keyed on item and both callbacks so the lambda captures the current userId and handlers.
    // isBlocked is a State object, so reading .value inside the lambda sees the latest flag
    // without it being a key.
    val onButtonClick: () -> Unit = remember(item, onBlock, onUnblock) {
        {
            // The flag flips before the check, so the callback follows the new state. A press
            // while showing "Unblock" sets false and calls onUnblock, and the next press sets true
            // and calls onBlock.
            isBlocked.value = !isBlocked.value
            if (isBlocked.value) {
                item?.let { onBlock(it.userId) }
            } else {
                item?.let { onUnblock(it.userId) }
            }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = getSdp(8)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Both conditions are needed because a null item with isLoading false also falls to the
        // shimmer branch, so calling with all defaults draws a skeleton row.
        if (!isLoading && item != null) {
            WelroNexAsyncImage(
                url = item.avatar,
                modifier = Modifier
                    .size(getSdp(28))
                    .clip(CircleShape),
                { }
            )


            Spacer(modifier = Modifier.width(getSdp(10)))

            // weight(1f) takes all remaining width, which pushes the button to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.username,
                    style = subtitleTextStyle()
                )
            }

            // animateContentSize smooths the width change when the label switches between
            // "Unblock" and "Block".
            Button(
                onClick = onButtonClick,
                modifier = Modifier
                    .height(getSdp(25))
                    .wrapContentWidth()
                    .animateContentSize(),
                shape = RoundedCornerShape(getSdp(8)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(
                        id = if (isBlocked.value) R.color.compose_ui_white else R.color.compose_ui_foreground2
                    )
                ),
                contentPadding = PaddingValues(getSdp(5))
            ) {
                Text(
                    text = buttonText,
                    style = TextStyle(
                        color = colorResource(
                            id = if (isBlocked.value) R.color.compose_ui_background else R.color.compose_ui_white
                        ),
                        fontSize = getSsp(12),
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        textAlign = TextAlign.Center,
                        lineHeight = getSsp(16)
                    )
                )
            }
        } else {
            // Shimmer placeholders while the item is loading
            Box(
                modifier = Modifier
                    .size(getSdp(28))
                    .clip(CircleShape)
                    .background(brush = shimmerBrush)
            )

            Spacer(modifier = Modifier.width(getSdp(10)))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The bar fills 60% of the column width to stand in for a username of unknown
                // length.
                Box(
                    modifier = Modifier
                        .height(getSdp(16))
                        .fillMaxWidth(0.6f)
                        .clip(RoundedCornerShape(getSdp(4)))
                        .background(brush = shimmerBrush)
                )
            }

            // A fixed 70 width replaces wrapContentWidth because there is no label to measure
            // while loading.
            Box(
                modifier = Modifier
                    .height(getSdp(25))
                    .width(getSdp(70))
                    .clip(RoundedCornerShape(getSdp(8)))
                    .background(brush = shimmerBrush)
            )
        }
    }
}
