/*
 * Draws the two call-request cards of a private chat: a read-only card for a request the user
 * sent, and the row inside an incoming-call card with decline and accept buttons. Both put a 44 dp
 * circular avatar beside a text column on the same dark palette. A text line whose string is empty
 * is left out rather than taking up space. Actions only leave through onAccept and onDecline, and
 * neither function keeps state.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.CallEnd
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.welronex.composeui.components.WelroNexAsyncImage

/**
 * The sender's own private-call request in the chat: avatar, title, status and time, no actions.
 */
@Composable
fun PrivateCallRequestCard(
    avatar: String,
    title: String,
    status: String,
    timestamp: String,
    modifier: Modifier = Modifier
) {
    // Surface gives the rounded dark background, and the caller's modifier sizes and places the
    // whole card.
    Surface(modifier = modifier, shape = RoundedCornerShape(16.dp), color = Color(0xFF2B2B2B)) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            WelroNexAsyncImage(avatar, Modifier.size(44.dp).clip(CircleShape))
            Spacer(Modifier.width(10.dp))
            Column {
                Text(title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text(status, color = Color(0xFFBDBDBD), fontSize = 12.sp)
                // An empty timestamp drops this line, so the card shrinks to two text rows.
                if (timestamp.isNotEmpty()) Text(timestamp, color = Color(0xFF727272), fontSize = 10.sp)
            }
        }
    }
}

/**
 * Inside of the incoming call card: caller avatar, title, time and rate, then decline and accept.
 */
@Composable
fun IncomingCallCardContent(
    imageUrl: String,
    title: String,
    subtitle: String,
    rateText: String,
    onAccept: () -> Unit,
    onDecline: () -> Unit
) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        WelroNexAsyncImage(imageUrl, Modifier.size(44.dp).clip(CircleShape))
        Spacer(Modifier.width(10.dp))
        // weight(1f) takes the width left after the avatar and both buttons, which keeps the
        // buttons at the end edge whatever the text length.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            if (subtitle.isNotEmpty()) Text(subtitle, color = Color(0xFF727272), fontSize = 10.sp)
            if (rateText.isNotEmpty()) Text(rateText, color = Color(0xFFF4A300), fontSize = 12.sp)
        }
        // Decline is placed before accept, so accept sits at the far end. Each button is a 40 dp
        // circle filled by its background.
        IconButton(onClick = onDecline, modifier = Modifier.size(40.dp).background(Color(0xD5FAFAFA), CircleShape)) {
            Icon(Icons.Rounded.CallEnd, contentDescription = "Decline", tint = Color(0xFFE53935))
        }
        Spacer(Modifier.width(8.dp))
        IconButton(onClick = onAccept, modifier = Modifier.size(40.dp).background(Color(0xFF26A414), CircleShape)) {
            Icon(Icons.Rounded.Call, contentDescription = "Accept", tint = Color.White)
        }
    }
}
