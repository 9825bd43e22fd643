/*
 * Renders one private-chat message as a bubble, choosing the layout from the message's type
 * string. It also provides the chat top bar, a loading skeleton, and shared helpers for timestamps
 * and blur. PrivateChatMessageBox compares the sender id with the current user's id to pick the
 * bubble's side and padding, then hands the message to the matching composable. Text bubbles scan
 * the text for link-like spans and resolve taps against the last text layout. Media and
 * premium-image bubbles show a blurred tile that opens a full-screen preview through remembered
 * local state, and every bubble with a timestamp formats it through formatTimestamp.
 */
package app.welronex.composeui.components.chat

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.firebase.privatechat.PrivateChatMessage
import app.welronex.model.socket.MessageType
import com.example.logger.SalsaLogger
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Entry point for a single message row. entity is the current user, and a message whose senderId
 * equals entity.id is drawn as the user's own. Missed-call and premium-image messages dereference
 * entity with !!, so callers must supply it for those types. The call-request branch falls back to
 * id 0 instead. onPremiumMediaUnlock receives the chosen gift, its price and the message id.
 */
@Composable
fun PrivateChatMessageBox(
    entity: UserEntity?= null,
    senderName: String,
    message: PrivateChatMessage? = null,
    showDetails: Boolean = false,
    onUrlClick: (String) -> Unit = {},
    onPremiumMediaUnlock: (GiftEntity, Int, String) -> Unit,
    acceptPrivateCallRequest:() -> Unit
) {

    val shimmerBrush = ShimmerUtils.createShimmerBrush()

    // Own messages get the wider inset on the start side (16 against 8) and are aligned to the end
    // by the Box below, so each bubble hugs its own edge. The same senderId check drives both
    // choices.
    val modifier = if (message?.senderId==entity?.id){
        Modifier.padding(start = getSdp(16), end = getSdp(8))
    } else {
        Modifier.padding(start = getSdp(8), end = getSdp(16))
    }


    // Keyed on id and type, so the debug line is logged once when a message first appears or its
    // type changes, not on every recomposition.
    LaunchedEffect(message?.messageId, message?.type) {
        SalsaLogger.d("ChatMsgType", "id=${message?.messageId} type='${message?.type}' text='${message?.text}'")
    }



    // The outer Box fills the width so that contentAlignment can push the bubble to either edge.
    Box(modifier = Modifier.padding(vertical = getSdp(12)).fillMaxWidth(),
        contentAlignment = if (message?.senderId==entity?.id) Alignment.CenterEnd else Alignment.CenterStart){

        // Type names are matched ignoring case, so "gift" and "GIFT" both select GiftMessage. A
        // null message or an unlisted type matches no branch and leaves the row empty apart from
        // its vertical padding.
        when {
            message?.type.equals(MessageType.MISSED_CALL.value, true) -> {
                message?.let { MissedCallMessage(modifier, it, entity!!.id) }
            }
            message?.type.equals(MessageType.GIFT.value, true) -> {
                GiftMessage(padding = modifier, message = message!!)
            }
            message?.type.equals(MessageType.TEXT.value, true) -> {
                TextMessage(padding = modifier, message = message!! ,onUrlClick = onUrlClick,entity = entity)
            }

            message?.type.equals(MessageType.PREMIUM_IMAGE.value, true) -> {
                // The unlock callback carries the gift's own price and this message's id, so the
                // caller knows which message the payment is for.
                PremiumImageMessage(
                    padding = modifier,
                    message = message!!,
                    currentUserId = entity!!.id,
                    creatorName = senderName,
                    onGiftClick = { gift ->
                        onPremiumMediaUnlock(gift, gift.giftPrice, message.messageId)
                    }
                )
            }
            message?.type.equals(MessageType.MEDIA.value, true) -> {
                MediaMessage(padding = modifier, message = message!!)
            }
            message?.type.equals(MessageType.PRIVATE_CALL_REQUEST.value, true) -> {
                // When entity is null the current id falls back to 0, so only a message with
                // senderId 0 would render as outgoing. A missing image URL or rate text becomes an
                // empty string.
                PrivateCallRequestMessage(modifier, message!!, currentUserId =  entity?.id ?: 0L, imageUrl = message.imageUrl?:"", rateText = message.rateText?:"", onAccept = {acceptPrivateCallRequest()}, onDecline = {})}
            // The low-balance variant takes only a preformatted footer, which is empty when there
            // is no timestamp, and reuses the accept callback for its click.
            message?.type.equals(MessageType.PRIVATE_CALL_REQUEST_LOW_BALANCE.value, true) -> {PrivateCallRequestLowBalance(footer = message!!.timestamp?.let { formatTimestamp(it) } ?: "",onClick = {acceptPrivateCallRequest()})}

        }


    }

}

/**
 * Top bar for the chat screen, with back, voice call, video and overflow buttons in one row. Each
 * callback defaults to a no-op, so callers wire only the actions they need.
 */
@Composable
fun ChatActionBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onCallClick: () -> Unit = {},
    onVideoClick: () -> Unit = {},
    onMoreClick: () -> Unit = {}
) {
    // SpaceBetween pushes the first and last buttons to the edges and spreads the middle two
    // evenly between them.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0xFF121212)) // Dark grayish background
            .padding(horizontal = getSdp(12), vertical = getSdp(5)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBackClick) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
        }
        IconButton(onClick = onCallClick) {
            Icon(Icons.Default.Phone, contentDescription = "Call", tint = Color.White)
        }
        IconButton(onClick = onVideoClick) {
            Icon(Icons.Default.VideocamOff, contentDescription = "Video Call", tint = Color.White)
        }
        IconButton(onClick = onMoreClick) {
            Icon(Icons.Default.MoreVert, contentDescription = "More Options", tint = Color.White)
        }
    }
}



/**
 * Loading placeholder shaped like a text bubble: a flexible bar for the message and a fixed bar
 * for the time. The same brush paints the outer box and both bars, so one brush drives all three
 * shapes.
 */
@Composable
fun MessageShimmer(padding: Modifier,
               brush: Brush
) {
    // Uses the same 36 sdp minimum height and 6 sdp corners as the text, gift and missed-call
    // bubbles, so the skeleton occupies the space a real bubble will.
    Box(
        modifier = padding.defaultMinSize(minHeight = getSdp(36))
            .background(brush, shape = RoundedCornerShape(getSdp(6)))
            .padding(getSdp(8)),
        contentAlignment = Alignment.TopStart
    ) {

        // fillMaxWidth lets the weighted bar take whatever width remains after the 8 sdp spacer
        // and the 37 sdp timestamp bar.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Main message text skeleton
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(getSdp(16))
                    .background(brush, shape = RoundedCornerShape(getSdp(4))),
            )

            Spacer(modifier = Modifier.width(getSdp(8)))

            // Timestamp skeleton (small width, right aligned)
            Box(
                modifier = Modifier
                    .width(getSdp(37))
                    .height(getSdp(16))
                    .background(brush, shape = RoundedCornerShape(getSdp(4))),
            )
        }
    }
}
/**
 * Missed-call bubble whose look depends on direction. Messages sent by currentUserId are shown as
 * outgoing with a fixed label. All others are shown as missed, using the message's own text.
 */
@Composable
fun MissedCallMessage(padding: Modifier, message: PrivateChatMessage,currentUserId : Long) {
    val isOutgoing = message.senderId == currentUserId
    val iconRes = if (isOutgoing) R.drawable.outgoing_call else R.drawable.missed_call_icon_bg
    val iconTint = if (isOutgoing) Color.White else Color.Red
    // iconTint is never applied to the Image; it only feeds bgColor. That gives a white circle at
    // 20% alpha for outgoing calls and a red one for missed calls.
    val bgColor = iconTint.copy(alpha = 0.2f)
    val text = if (isOutgoing) "Outgoing Private Call" else message.text

    Box(
        modifier = padding
            .defaultMinSize(minHeight = getSdp(36))
            .background(Color(0xFF2A2A2A), shape = RoundedCornerShape(getSdp(6)))
            .padding(horizontal = getSdp(10), vertical = getSdp(6)),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon with background
            Box(
                modifier = Modifier
                    .size(getSdp(32))
                    .background(bgColor, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = "Missed Call",
                    modifier = Modifier.size(getSdp(30))
                )
            }

            Spacer(modifier = Modifier.width(getSdp(10)))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = getSsp(12),
                        fontFamily = FontFamily(Font(R.font.roboto_regular))
                    )
                )

                // The time line appears only when a timestamp exists, and it is right-aligned
                // within the text column.
                message.timestamp?.let {
                    val timeFormatted = formatTimestamp(it)
                    Text(
                        text = timeFormatted,
                        modifier = Modifier
                            .padding(top = getSdp(2))
                            .align(Alignment.End),
                        style = TextStyle(
                            color = Color(0xFF727272),
                            fontSize = getSsp(8),
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.roboto_regular)),
                            textAlign = TextAlign.End
                        )
                    )
                }

            }
        }
    }
}


/**
 * Gift bubble showing the gift image in a 40 sdp circle beside the coin amount and the time.
 */
@Composable
fun GiftMessage(padding:Modifier,message: PrivateChatMessage){
    Row(
        modifier = padding
            .defaultMinSize(minHeight = getSdp(36))
            .background(Color.Transparent, shape = RoundedCornerShape(getSdp(6)))
            .padding(getSdp(8)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The third argument, a dark gray filling box, is passed positionally after the modifier.
        WelroNexAsyncImage(
            url = message.giftImageUrl,
            modifier = Modifier
                .size(getSdp(40))
                .clip(CircleShape),
            { Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) }
        )
        Spacer(modifier = Modifier.width(getSdp(8)))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shows the raw amount with a fixed suffix; for example, an amount of 50 gives "50
            // Coins".
            Text(text = "${message.amount} Coins", style = TextStyle(
                color = Color.White,
                fontSize = getSsp(10))
            )
            message.timestamp?.let {
                val timeFormatted = formatTimestamp(it)
                Text(
                    text = timeFormatted,
                    modifier = Modifier
                        .padding(top = getSdp(2))
                        .align(Alignment.End),
                    style = TextStyle(
                        color = Color.Gray,
                        fontSize = getSsp(8)
                    )
                )
            }

        }
    }
}


/**
 * Text bubble with tappable links. The text is split into plain and link segments once per
 * message, and the Text reports its layout into remembered state. A tap gesture maps the tap
 * position to a character offset and looks for a link annotation there.
 */
@Composable
fun TextMessage(
    padding: Modifier,
    message: PrivateChatMessage,
    onUrlClick: (String) -> Unit,
    entity: UserEntity?
) {
    val urlPatternColor = colorResource(id = R.color.compose_ui_button_gradients_2)
    val urlPattern = "(https?://|www\\.|[a-zA-Z0-9.-]+\\.[a-z]{2,})(/[^\\s]*)?"

    // Rebuilt only when the message or the link colour changes. For "go to example.com/page now"
    // the match spans 6..21. "go to " is appended plain, and the match is appended underlined with
    // a URL annotation holding its text. lastIndex then becomes 22, and " now" is appended after
    // the loop.
    val annotatedText = remember(message, urlPatternColor) {
        buildAnnotatedString {
            // A null text becomes an empty string, which yields no matches and an empty bubble
            // text.
            val text = message.text ?: ""
            var lastIndex = 0
            Regex(urlPattern).findAll(text).forEach { matchResult ->
                append(text.substring(lastIndex, matchResult.range.first))
                pushStringAnnotation(tag = "URL", annotation = matchResult.value)
                withStyle(SpanStyle(color = urlPatternColor, textDecoration = TextDecoration.Underline)) {
                    append(matchResult.value)
                }
                // pop closes the URL annotation pushed above. withStyle already closes its own
                // span, so each link pushes and pops exactly one annotation.
                pop()
                // range.last is inclusive, hence the +1, so the next plain slice starts right
                // after the link.
                lastIndex = matchResult.range.last + 1
            }
            append(text.substring(lastIndex))
        }
    }

    // Holds the latest layout from onTextLayout, which the tap handler needs to turn a position
    // into a character offset. It stays null until the first layout, so a tap before then does
    // nothing.
    val textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }

    // Own-message styling needs both a non-null entity and a matching senderId; otherwise the
    // bubble uses the dark solid colour.
    val backgroundBrush = if (entity != null && message.senderId == entity.id) {
        // Horizontal gradient for own messages
        Brush.horizontalGradient(
            colors = listOf(Color(0x97FF8055), Color(0x86FF4F43))
        )
    } else {
        // Solid color for other users
        SolidColor(Color(0xFF2A2A2A))
    }



    Row(
        modifier = padding
            .defaultMinSize(minHeight = getSdp(36))
            .background(backgroundBrush, shape = RoundedCornerShape(getSdp(6)))
            .padding(getSdp(8)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {

        val ptSansRegular = FontFamily(Font(R.font.ptsans_regular))
        val style = TextStyle(
            color = Color.White,
            fontSize = getSsp(12),
            fontWeight = FontWeight.Normal,
            fontFamily = ptSansRegular,
            lineHeight = getSsp(16)
        )

        // pointerInput sits after the padding, so tap coordinates share the origin of the text
        // layout inside it. Keying on annotatedText restarts the detector when the text changes,
        // so taps are never resolved against an old string.
        val gestureModifier = Modifier
            .padding(getSdp(8))
            .widthIn(max = getSdp(150))
            .pointerInput(annotatedText, textLayoutResultState) {
                detectTapGestures(
                    onTap = { tapOffset ->
                        textLayoutResultState.value?.let { layoutResult ->
                            val charOffset = layoutResult.getOffsetForPosition(tapOffset)
                            // Passing the same start and end returns the annotations whose range
                            // covers that character. A tap on plain text finds none and is
                            // ignored.
                            val annotation = annotatedText
                                .getStringAnnotations("URL", charOffset, charOffset)
                                .firstOrNull()

                            if (annotation != null) {
                                onUrlClick(annotation.item)
                            }
                        }
                    }
                )
            }

        // onTextLayout writes every new layout into the state that the tap handler reads.
        Text(
            text = annotatedText,
            modifier = gestureModifier,
            style = style,
            onTextLayout = { layoutResult ->
                textLayoutResultState.value = layoutResult
            }
        )

        // The time sits to the right of the text in the same Row, aligned with the bottom of its
        // last line.
        message.timestamp?.let {
            val timeFormatted = formatTimestamp(it)
            Text(
                text = timeFormatted,
                modifier = Modifier.padding(top = getSdp(8), end = getSdp(8),  bottom = getSdp(8)),
                style = TextStyle(
                    color = Color(0xB2FDFDFD),
                    fontSize = getSsp(8),
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    textAlign = TextAlign.Right,
                    lineHeight = getSsp(16)
                )
            )
        }
    }

}

/**
 * Premium image or video bubble with three cases. The sender sees an openable preview, and a
 * recipient who has unlocked it sees the same. A locked recipient sees a preview that cannot be
 * opened, plus a gift card to unlock it.
 */
@Composable
fun PremiumImageMessage(
    padding: Modifier,
    message: PrivateChatMessage,
    currentUserId: Long,
    creatorName: String,
    onGiftClick: (GiftEntity) -> Unit
) {
    val isUnlocked = message.isUnlocked
    val isOwnMessage = message.senderId == currentUserId
    // Sits outside any effect, so this line is logged on every recomposition.
    SalsaLogger.d(tag = "YR", message = "message data .., $isOwnMessage // $message // $currentUserId")

    Column(
        modifier = padding
            .background(
                Color(0xFF2A2A2A),
                shape = RoundedCornerShape(getSdp(6))
            )
            .padding(getSdp(6)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {



        // The own-message and unlocked cases render identically; isUnlocked matters only for
        // messages from others.
        if (isOwnMessage) {
            PremiumMediaContent(
                message
            )

        } else if (isUnlocked) {
            // Recipient unlocked - show the blurred media preview
            PremiumMediaContent(
                message,
                )
        } else {
            // Recipient locked - show the locked preview and card
            PremiumMediaContent(
                message,
                previewEnabled = false
            )

            Spacer(modifier = Modifier.height(getSdp(6)))


            // Locked card below
            val giftEntity = GiftEntity(
                id = message.giftId ?: 0,
                giftName = message.giftName ?: "Gift",
                giftImage = message.giftImageUrl ?: "",
                giftPrice = message.amount
            )

            LockedPremiumCard(
                creatorName = creatorName,
                gift = giftEntity,
                onGiftClick = { onGiftClick(giftEntity) },
                modifier = Modifier
                    .widthIn(max = getSdp(220))
                    .clip(RoundedCornerShape(getSdp(6)))
                    .background(Color(0xFF1A1A1A))
            )
        }

        // The timestamp is placed at the end edge below whichever case was drawn.
        message.timestamp?.let {
            val timeFormatted = formatTimestamp(it)
            Text(
                text = timeFormatted,
                modifier = Modifier
                    .padding(top = getSdp(4))
                    .align(Alignment.End),
                style = TextStyle(
                    color = Color(0xFF727272),
                    fontSize = getSsp(8),
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
// Media preview shown inside premium image messages
@Composable
private fun PremiumMediaContent(
    message: PrivateChatMessage
) {
    // The one-argument overload always enables the tap-to-open preview.
    PremiumMediaContent(message, previewEnabled = true)
}

/**
 * Draws the blurred media tile with a "Premium Image" or "Premium Video" badge. When
 * previewEnabled is false, the tile ignores clicks and the full-screen preview is never composed,
 * so a locked recipient cannot open it.
 */
@Composable
private fun PremiumMediaContent(
    message: PrivateChatMessage,
    previewEnabled: Boolean
) {
    // Prefers the dedicated premium URL, then falls back to the message text, then to an empty
    // string.
    val mediaUrl = message.premiumMediaUrl ?: message.text ?: ""
    // Remembered per URL, so the video check reruns only when the URL changes.
    val isVideo = remember(mediaUrl) {
        isVideoUrl(mediaUrl)
    }
    // Not keyed, so the open/closed flag belongs to this composable instance and is lost when it
    // leaves composition.
    val showPreview = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .widthIn(max = getSdp(220))
            .clip(RoundedCornerShape(getSdp(6))),
        contentAlignment = Alignment.TopStart
    ) {
        // Blurred preview; when preview is enabled, tapping it opens the full-screen preview
        Box(
            modifier = Modifier
                .sizeIn(maxWidth = getSdp(220), maxHeight = getSdp(260))
                .fillMaxWidth()
                .defaultMinSize(minHeight = getSdp(140))
                .clip(RoundedCornerShape(getSdp(6)))
                .clickable(enabled = previewEnabled) { showPreview.value = true },
            contentAlignment = Alignment.TopStart
        ) {
            // Both branches use matchParentSize and an 18 px blur, so the media fills the tile.
            // The tile's size comes from the bounds above: at most 220 by 260 sdp and at least 140
            // sdp tall.
            if (isVideo) {
                PremiumVideoWithThumbnail(
                    videoUrl = mediaUrl,
                    modifier = Modifier
                        .matchParentSize()
                        .realBlur(18f)
                )
            } else {
                WelroNexAsyncImage(
                    url = mediaUrl,
                    modifier = Modifier
                        .matchParentSize()
                        .realBlur(18f),
                    { Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) }
                )
            }

            // Dark overlay inside media bounds
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = 0.3f))
            )
        }

        // Small badge in the top-left corner with semi-transparent background
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(getSdp(6))
                .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(getSdp(12)))
                .padding(horizontal = getSdp(8), vertical = getSdp(4)),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = if (isVideo) "Premium Video" else "Premium Image",
                style = TextStyle(
                    color = Color.White,
                    fontSize = getSsp(9),
                    fontWeight = FontWeight.Medium
                )
            )
        }

        // Composed inside the tile's Box but only while the flag is set; onDismiss clears the
        // flag.
        if (previewEnabled && showPreview.value) {
            FullScreenMediaPreview(
                mediaUrl = mediaUrl,
                onDismiss = { showPreview.value = false }
            )
        }
    }
}
/**
 * Formats a Firebase Timestamp for a bubble footer in the device locale. Same day means equal year
 * and day-of-year, so 23:59 on 31 December and 00:01 on 1 January count as different days. In an
 * English locale, a message from today at 11:45 gives "11:45 AM", and one from 25 August gives
 * "25/8 - 11:45 AM".
 */
fun formatTimestamp(timestamp: Timestamp): String {
    val messageDate: Date = timestamp.toDate()

    // Both calendars use the default time zone, so the day comparison follows the device's zone.
    val calendarNow = Calendar.getInstance()
    val calendarMessage = Calendar.getInstance().apply { time = messageDate }

    val timeFormatter = SimpleDateFormat("h:mm a", Locale.getDefault()) // "11:45 AM"
    // The date pattern has no year, so a message from an earlier year shows only its day and
    // month.
    val dateFormatter = SimpleDateFormat("d/M", Locale.getDefault()) // "25/8"

    return if (
        calendarNow.get(Calendar.YEAR) == calendarMessage.get(Calendar.YEAR) &&
        calendarNow.get(Calendar.DAY_OF_YEAR) == calendarMessage.get(Calendar.DAY_OF_YEAR)
    ) {
        // Same day → just show time
        timeFormatter.format(messageDate)
    } else {
        // Different day → show date and time
        "${dateFormatter.format(messageDate)} - ${timeFormatter.format(messageDate)}"
    }
}


/**
 * Plain media bubble: a blurred tile that any viewer can tap to open the full-screen preview.
 * Unlike PremiumMediaContent, it reads mediaUrl, blurs at 25 rather than 18, and draws a centred
 * "Tap to view" label.
 */
@Composable
fun MediaMessage(
    padding: Modifier,
    message: PrivateChatMessage
) {
    val mediaUrl = message.mediaUrl ?: message.text ?: ""
    val isVideo = remember(mediaUrl) { isVideoUrl(mediaUrl) }

    // Set by the tile's click and cleared by the preview's dismiss callback.
    val showPreview = remember { mutableStateOf(false) }
    Column(
        modifier = padding
            .background(Color(0xFF2A2A2A), shape = RoundedCornerShape(getSdp(6)))
            .padding(getSdp(6))
            .widthIn(max = getSdp(220)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .sizeIn(maxWidth = getSdp(220), maxHeight = getSdp(260))
                .fillMaxWidth()
                .defaultMinSize(minHeight = getSdp(140))
                .clip(RoundedCornerShape(getSdp(6)))
                .clickable { showPreview.value = true },
            contentAlignment = Alignment.TopStart
        ) {
            // One blurred modifier is shared by both branches. safeBlur needs API 31, so on older
            // devices the media shows unblurred behind the dark overlay.
            val previewModifier = Modifier.matchParentSize().safeBlur(25f)
            if (isVideo) {
                PremiumVideoWithThumbnail(
                    videoUrl = mediaUrl,
                    modifier = previewModifier
                )
            } else {
                WelroNexAsyncImage(
                    url = mediaUrl,
                    modifier = previewModifier,
                    { Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) }
                )
            }
            // Drawn after the media so it sits on top, dimming the media beneath the white label.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = 0.3f))
            )
            Text(
                text = "Tap to view",
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = Color.White,
                    fontSize = getSsp(12),
                    fontWeight = FontWeight.SemiBold
                )
            )
        }

        message.timestamp?.let {
            Text(
                text = formatTimestamp(it),
                modifier = Modifier.padding(top = getSdp(4)).align(Alignment.End),
                style = TextStyle(
                    color = Color(0xFF727272),
                    fontSize = getSsp(8),
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
    // Placed after the Column, outside the bubble's own layout, and composed only while the flag
    // is true.
    if (showPreview.value) {
        FullScreenMediaPreview(
            mediaUrl = mediaUrl,
            onDismiss = { showPreview.value = false }
        )
    }
}
/**
 * Private call request bubble. Messages from currentUserId show a status card; others show an
 * incoming card wired to accept and decline. Both cards use the formatted timestamp, or an empty
 * string when there is none, and cap their width at 300 dp.
 */
@Composable
fun PrivateCallRequestMessage(
    padding: Modifier,
    message: PrivateChatMessage,
    currentUserId: Long,
    imageUrl: String,
    rateText: String = "",
    onAccept: () -> Unit = {},
    onDecline: () -> Unit = {}
) {
    val isOutgoing = message.senderId == currentUserId
    val cardWidth = 300
    // ifBlank turns a whitespace-only URL such as "  " into an empty string, and every other value
    // passes through unchanged.
    val avatar = imageUrl.ifBlank { "" }
    Box(
        modifier = padding
            .background(Color(0xFF2A2A2A), shape = RoundedCornerShape(12.dp))
            .padding(6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (isOutgoing) {
            // Outgoing: show the request card only
            val ts = message.timestamp?.let { formatTimestamp(it) } ?: ""
            PrivateCallRequestCard(
                avatar = avatar,
                title = "Private call request",
                status = "Outgoing",
                timestamp = ts,
                modifier = Modifier.widthIn(max = cardWidth.dp) // Set max width to 300dp
            )
        } else {
            // Incoming: card with accept and decline actions
            val ts = message.timestamp?.let { formatTimestamp(it) } ?: ""
            IncomingCallCard(
                imageUrl = avatar,
                title = "Private call request",
                status = "Incoming",
                rateText = rateText,
                subtitle = ts,
                modifier = Modifier.widthIn(max = cardWidth.dp), // Set max width to 300dp
                onAccept = onAccept,
                onDecline = onDecline
            )
        }
    }
}
// Applies a real blur using RenderEffect on API 31+, otherwise returns the modifier unchanged
fun androidx.compose.ui.Modifier.realBlur(radius: Float): androidx.compose.ui.Modifier {
    // The API level is checked when the modifier is built. The radius applies to both axes, and
    // CLAMP repeats edge pixels so the blur does not fade to transparent at the bounds.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        this.graphicsLayer {
            renderEffect = RenderEffect
                .createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
                .asComposeRenderEffect()
        }
    } else {
        this
    }
}

/**
 * Uses the same API check and blur as realBlur. MediaMessage uses this one with radius 25, while
 * PremiumMediaContent uses realBlur with 18.
 */
fun Modifier.safeBlur(radius: Float): Modifier {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        this.graphicsLayer {
            renderEffect = RenderEffect
                .createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
                .asComposeRenderEffect()
        }
    } else {
        this
    }
}
