/*
 * Draws one chat row for a live stream from a LiveStreamMessageItemData, choosing its layout by
 * comparing the item's messageType string against MessageType values. Non-system messages get a
 * translucent rounded bubble, a circular avatar and spacing; system messages drop both and show a
 * DisconnectCountdownBanner after the name. Gift rows branch again on whether giftImage is
 * present, showing either the gift, a coin and its price, or a "Followed" label. Taps and long
 * presses hand the whole item back to the caller, and three previews build sample text, gift and
 * premium items.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.components.chat.DisconnectCountdownBanner
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.socket.MessageType

/**
 * Row model for a single chat message; messageType holds the raw string that LiveStreamMessageItem
 * matches against MessageType values, and giftImage and giftPrice only affect rendering when the
 * type is GIFT.
 */
data class LiveStreamMessageItemData(
    val name: String,
    val message: String,
    val messageType: String,
    val image: String,
    var alpha: Float,
    var giftImage: String? = null,
    var giftPrice: Int? = null,
    var userId: Long? = null
)

@Composable
fun LiveStreamMessageItem(
    item: LiveStreamMessageItemData,
    onClick: (LiveStreamMessageItemData) -> Unit,
    onLongPress: (LiveStreamMessageItemData) -> Unit,
    modifier: Modifier,
    number: Int? = null
){
    /**
     * Names longer than maxLength are cut and given an ellipsis: a 20-character name shows its
     * first 15 characters plus "…", while a name of exactly 15 characters is shown unchanged.
     */
    val maxLength = 15
    val shortenedName = if (item.name.length > maxLength) {
        item.name.take(maxLength) + "…"
    } else {
        item.name
    }

    /**
     * wrapContentWidth lets the bubble shrink to the message instead of filling the width the
     * caller's modifier allows.
     */
    val baseModifier = modifier.wrapContentWidth()
    // System messages are drawn without the rounded bubble background
    val backgroundModifier = if (item.messageType != MessageType.SYSTEM.value) {
        Modifier
            .background(
                color = Color(0x331A1A1A),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(horizontal = 10.sdp, vertical = 6.sdp)
    } else Modifier
    /**
     * The background and its padding are chained after the caller's modifier, so the padding sits
     * inside the bubble and the caller's sizing applies to the outside.
     */
    val finalModifier = baseModifier.then(backgroundModifier)

    /**
     * Keyed on both callbacks and the item, so a new handler is built whenever any of them
     * changes; otherwise a tap could report an outdated item or call an old lambda.
     */
    val gestureHandler = remember(onLongPress, item, onClick) {
        PointerInputEventHandler {
            detectTapGestures(
                onLongPress = { onLongPress(item) },
                onTap = { onClick(item) }
            )
        }
    }

    /**
     * pointerInput restarts its gesture detection when the item or handler key changes, so taps
     * always use the current handler.
     */
    Row(
        modifier = finalModifier.pointerInput(item, gestureHandler),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar uses an empty placeholder so nothing shows while loading, and on failure it
        // falls back to WelroNexAsyncImage's default error drawable.
        if (item?.messageType != MessageType.SYSTEM.value) {
            WelroNexAsyncImage(
                url = item.image,
                modifier = Modifier.size(20.sdp).clip(CircleShape),
                placeholder = {})
            Spacer(modifier = Modifier.width(12.sdp))
        }
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The outer row aligns its children to the top, so the name is centered individually
            // to line up with the message content.
            Text(
                text = shortenedName,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = subtitleTextStyle().copy(
                    color = Color(0xB2FDFDFD),
                    fontSize = 10.ssp,
                    lineHeight = 16.ssp
                )
            )
            // Skipped for system messages so the countdown banner sits directly after the name.
            if (item?.messageType != MessageType.SYSTEM.value) {
                Spacer(modifier = Modifier.width(12.sdp))
            }
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Matches on the raw string, so TEXT and PLAIN share one rendering and any string
                // outside the listed values falls through to else.
                when(item?.messageType) {
                    MessageType.TEXT.value, MessageType.PLAIN.value  -> {
                        Text(
                            text = item?.message!!,
                            style = subtitleTextStyle().copy(
                                color = Color.White,
                                fontSize = 12.ssp,
                                lineHeight = 16.ssp
                            )
                        )
                    }
                    MessageType.GIFT.value -> {
                            // A non-empty giftImage produces "has gifted", the gift image, a coin
                            // icon and the price, with a null giftPrice shown as "0"; a null or
                            // empty giftImage renders the "Followed" label and the follow icon
                            // instead.
                            if (!item.giftImage.isNullOrEmpty()) {
                                Text(
                                    text = "has gifted",
                                    style = subtitleTextStyle().copy(
                                        color = Color.White,
                                        fontSize = 12.ssp,
                                        fontWeight = FontWeight.Bold,
                                        lineHeight = 16.ssp
                                    )
                                )
                                Spacer(modifier = Modifier.width(4.sdp))
                                    WelroNexAsyncImage(
                                        url = item.giftImage,
                                        modifier = Modifier.size(20.sdp).clip(CircleShape),
                                        placeholder = {}
                                    )
                                Spacer(modifier = Modifier.width(4.sdp))
                                Image(
                                    painter = painterResource(id = R.drawable.ic_new_coin_icon),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(8.sdp)
                                        .clip(CircleShape)
                                )
                                Spacer(modifier = Modifier.width(4.sdp))
                                Text(
                                    text = (item.giftPrice ?: 0).toString(),
                                    style = subtitleTextStyle().copy(
                                        color = Color.White,
                                        fontSize = 10.ssp,
                                        fontWeight = FontWeight.Bold,
                                        lineHeight = 16.ssp
                                    )
                                )
                            }
                            else{
                                Text(
                                    text = "Followed",
                                    style = subtitleTextStyle().copy(
                                        color = Color.White,
                                        fontSize = 12.ssp,
                                        fontWeight = FontWeight.Bold,
                                        lineHeight = 16.ssp
                                    )
                                )
                                Spacer(modifier = Modifier.width(4.sdp))
                                // tint is Color.Unspecified so the drawable keeps its own colors
                                // instead of taking the content color.
                                Icon(
                                    painter = painterResource(id = R.drawable.follow_gift),
                                    contentDescription = "Follow Gift",
                                    modifier = Modifier.size(20.sdp).clip(CircleShape),
                                    tint = Color.Unspecified
                                )
                            }
                    }

                    // Premium rows show only this fixed label and ignore the message text.
                    MessageType.PREMIUM.value -> {
                        Text(
                            text = "PREMIUM!",
                            style = subtitleTextStyle().copy(
                                color = Color.White,
                                fontSize = 10.ssp,
                                lineHeight = 16.ssp
                            )
                        )
                    }

                    // The countdown always starts from 10 seconds here, and the message text is
                    // passed through to the banner.
                    MessageType.SYSTEM.value -> {
                        DisconnectCountdownBanner(
                            countdownSeconds = 10,
                            message = item.message.toString()
                        )
                    }

                    else -> {
                        // Unrecognised types render an empty text, so the row shows only the
                        // avatar and the name.
                        Text(
                            text = "",
                            style = subtitleTextStyle().copy(
                                color = Color.White,
                                fontSize = 10.ssp,
                                lineHeight = 16.ssp
                            )
                        )
                    }
                }
            }
        }
    }
}


/**
 * Preview of a TEXT message, which takes the bubble, avatar and plain-text path.
 */
@Preview
@Composable
fun LiveStreamTextMessagePreview() {
    val textMessage = LiveStreamMessageItemData(
        name = "Regular User",
        message = "This is a normal text message",
        messageType = MessageType.TEXT.value,
        image = "",
        alpha = 1f
    )
    LiveStreamMessageItem(
        item = textMessage,
        onClick = {},
        onLongPress = {},
        modifier = Modifier
            .alpha(1f)
            .shadow(elevation = 4.sdp, ambientColor = Color(0x40000000), spotColor = Color(0x40000000))
    )
}


@Preview
@Composable
fun LiveStreamGiftMessagePreview() {
    // No giftImage is set, so this preview renders the "Followed" branch rather than the gift,
    // coin and price layout.
    val giftMessage = LiveStreamMessageItemData(
        name = "Gift Sender",
        message = "",
        messageType = MessageType.GIFT.value,
        image = "",
        alpha = 1f
    )
    LiveStreamMessageItem(
        item = giftMessage,
        onClick = {},
        onLongPress = {},
        modifier = Modifier.alpha(1f).shadow(elevation = 4.sdp, ambientColor = Color(0x40000000), spotColor = Color(0x40000000))
    )
}


@Preview
@Composable
fun LiveStreamPremiumMessagePreview() {
    // Its message is empty, and the row shows only the fixed "PREMIUM!" label.
    val premiumMessage = LiveStreamMessageItemData(
        name = "Premium User",
        message = "",
        messageType = MessageType.PREMIUM.value,
        image = "",
        alpha = 1f
    )
    LiveStreamMessageItem(
        item = premiumMessage,
        onClick = {},
        onLongPress = {},
        modifier = Modifier.alpha(1f).shadow(elevation = 4.sdp, ambientColor = Color(0x40000000), spotColor = Color(0x40000000))
    )
}
