/*
 * Builds the pieces of the private chat screens: an inbox row for one conversation, loading
 * placeholders, an empty state, the message-request list and a countdown banner. The inbox row
 * takes its data from a PrivateChatListItemFirestore and the caller's isReallyUnread flag. That
 * flag switches the bold name, the brighter preview text and the red dot together. The
 * placeholders reuse the real row components in their loading mode. The countdown banner is the
 * only part with its own state: a counter reset by its argument and decremented by a coroutine.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.text.style.TextOverflow
import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.remote.firebase.privatechat.PrivateChatListItemFirestore
import kotlinx.coroutines.delay

/**
 * One inbox row: the other participant's avatar and name, the last message and its time, and a
 * dot while the chat is unread. Tapping passes the chat to onChatClick.
 */
@Composable
fun PrivateChatConversationItem(
    currentUserId: Long,
    chat: PrivateChatListItemFirestore,
    onChatClick: (PrivateChatListItemFirestore) -> Unit,
    isReallyUnread: Boolean
) {
    // In a chat with nobody else, the first participant stands in.
    val other = chat.participants.firstOrNull { it.id != currentUserId } ?: chat.participants.firstOrNull()
    // Base style for every text in the row. Each Text copies it and changes only the size, weight
    // or colour.
    val textStyle = TextStyle(fontFamily = FontFamily(Font(R.font.roboto_regular)), color = Color(0xFFFDFDFD))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onChatClick(chat) }
            .padding(horizontal = getSdp(10), vertical = getSdp(6)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // other is null only when participants is empty, and the avatar is then passed on as null.
        WelroNexAsyncImage(other?.avatar, Modifier.size(getSdp(40)).clip(CircleShape))
        Spacer(Modifier.width(getSdp(10)))
        // weight(1f) gives the name and preview the width the time column leaves, so long text is
        // cut with an ellipsis instead of pushing the time off the row.
        Column(modifier = Modifier.weight(1f)) {
            // A blank but non-null name falls back to username, while a null name or no
            // participant gives an empty string. Example: name "" with username "sam" shows "sam",
            // but a null name shows nothing. Unread raises the weight from 400 to 600.
            Text(
                text = other?.name?.ifBlank { other.username } ?: "",
                style = textStyle.copy(fontSize = getSsp(13), fontWeight = FontWeight(if (isReallyUnread) 600 else 400)),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A chat with no last message shows an empty preview line. Unread turns the preview
            // white instead of grey.
            Text(
                text = chat.lastMessage?.text.orEmpty(),
                style = textStyle.copy(fontSize = getSsp(11), color = if (isReallyUnread) Color.White else Color(0xFF9E9E9E)),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The time and the dot stack at the end edge. The time uses the last message's timestamp,
        // falls back to the chat's own, and is left out when both are null.
        Column(horizontalAlignment = Alignment.End) {
            (chat.lastMessage?.timestamp ?: chat.timestamp)?.let {
                Text(text = formatTimestamp(it), style = textStyle.copy(fontSize = getSsp(9), color = Color(0xFF727272)))
            }
            // The dot and the small gap above it appear only for unread chats.
            if (isReallyUnread) {
                Spacer(Modifier.height(getSdp(4)))
                Box(Modifier.size(getSdp(8)).background(Color(0xFFE0331A), CircleShape))
            }
        }
    }
}

/** Loading placeholder of a new-message row. */
@Composable
fun PrivateChatNewMessageItemShimmer() = PrivateChatNewMessageItem(isLoading = true)

/** Loading placeholder of an active-now avatar. */
@Composable
fun FakeUserItem(modifier: Modifier) {
    // The Box carries the caller's modifier, since the row item is called here with only
    // isLoading.
    Box(modifier) { PrivateChatActiveLazyRowItem(isLoading = true) }
}

/**
 * Empty state of a chat list: the no-messages picture, a title and a line below it.
 */
@Composable
fun PrivateChatNoRecentMessages(title: String, subTitle: String) {
    // Offset from the top by getSdp(80) and centred horizontally, with getSdp(8) between the
    // picture and each text.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = getSdp(80)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(getSdp(8))
    ) {
        Image(painter = painterResource(R.drawable.ic_no_recent_messages), contentDescription = null, modifier = Modifier.size(getSdp(80)))
        Text(text = title, style = TextStyle(color = Color.White, fontSize = getSsp(16), fontWeight = FontWeight(600)))
        Text(text = subTitle, style = TextStyle(color = Color(0xFF9E9E9E), fontSize = getSsp(12)), textAlign = TextAlign.Center)
    }
}

/**
 * Message requests: a delete action above the list. No requests are loaded yet, so the list always
 * shows its empty state and onItemClick is never reached.
 */
@Composable
fun PrivateChatMessageRequestList(onDelete: () -> Unit, onItemClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        // align(Alignment.End) puts the delete button at the column's end edge, above the list.
        IconButton(onClick = onDelete, modifier = Modifier.align(Alignment.End), content = PrivateChatMessageRequestListLambda2)
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The list has one item with fixed content, and no data is passed to it.
            item(content = PrivateChatMessageRequestListLambda1)
        }
    }
}

/**
 * System notice in the live chat that counts down once a second from countdownSeconds to zero.
 */
@Composable
fun DisconnectCountdownBanner(countdownSeconds: Int, message: String) {
    // Keyed on countdownSeconds, so a new value restarts the count from that value. Otherwise
    // remaining keeps its value across recompositions.
    var remaining by remember(countdownSeconds) { mutableIntStateOf(countdownSeconds) }
    // This shares its key with the remember above, so a change to countdownSeconds cancels the old
    // loop and starts a new one, and leaving the composition cancels it too. Example: 3 shows 3s,
    // 2s, 1s and 0s about a second apart, then stops. A value of 0 or less never enters the loop
    // and stays as shown.
    LaunchedEffect(countdownSeconds) {
        while (remaining > 0) {
            delay(1000)
            remaining--
        }
    }
    // The message and the remaining seconds share one line, as in "message (2s)".
    Text(
        text = "$message (${remaining}s)",
        modifier = Modifier
            .background(Color(0x99E0331A), RoundedCornerShape(getSdp(6)))
            .padding(horizontal = getSdp(8), vertical = getSdp(4)),
        style = TextStyle(color = Color.White, fontSize = getSsp(11), fontWeight = FontWeight(500))
    )
}
