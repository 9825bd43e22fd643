/*
 * Defines two chat-list placeholders: a shimmer skeleton row shown while loading and a centred
 * empty state. All sizes come from getSdp and getSsp, and each composable chains its caller's
 * modifier before its own.
 */
package app.welronex.feature.chat.ui.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.welronex.composeui.R
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp

/**
 * Shimmering stand-in for one chat row while the inboxes load: an avatar circle and two text bars.
 */
@Composable
fun ChatListItemLoading(modifier: Modifier = Modifier) {
    // The avatar and both bars are painted with this one brush.
    val brush = ShimmerUtils.createShimmerBrush()
    // The caller's modifier is applied first, then full width and 6 of vertical padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = getSdp(6)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clip comes before background so the shimmer fills only the circle. With the order
        // reversed, the square would be painted.
        Box(
            modifier = Modifier
                .size(getSdp(40))
                .clip(CircleShape)
                .background(brush)
        )
        Spacer(Modifier.width(getSdp(10)))
        // weight(1f) gives the text column all width left after the 40 avatar and the 10 spacer.
        Column(modifier = Modifier.weight(1f)) {
            // The title bar spans half the column and is 10 tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(getSdp(10))
                    .clip(RoundedCornerShape(getSdp(4)))
                    .background(brush)
            )
            Spacer(Modifier.height(getSdp(6)))
            // The subtitle bar spans 80% of the column and is 8 tall, so it reads as a longer,
            // thinner line than the title.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .height(getSdp(8))
                    .clip(RoundedCornerShape(getSdp(4)))
                    .background(brush)
            )
        }
    }
}

/**
 * Shown in place of the chat list once loading has ended with no chats.
 */
@Composable
fun NoChatPlaceholder(modifier: Modifier = Modifier) {
    // Only width is filled here, so vertical centring takes effect only when the caller's modifier
    // gives extra height.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription leaves the icon to accessibility services as decorative, and
        // the texts carry the message.
        Icon(
            painter = painterResource(R.drawable.ic_new_chat_icon),
            contentDescription = null,
            modifier = Modifier.size(getSdp(32)),
            tint = Color(0xFF727272)
        )
        Spacer(Modifier.height(getSdp(8)))
        // The title uses size 12 bold text, larger than the size 10 hint below it.
        Text(
            text = "No chats yet",
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                fontWeight = FontWeight.Bold,
                fontSize = getSsp(12),
                color = Color.White
            )
        )
        // A 3 gap keeps the hint close under the title.
        Spacer(Modifier.height(getSdp(3)))
        Text(
            text = "Start a new chat to see it here.",
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontSize = getSsp(10),
                color = Color(0xFFB3B3B3)
            )
        )
    }
}
