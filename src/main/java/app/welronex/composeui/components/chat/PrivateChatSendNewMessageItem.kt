/*
 * Renders one row of a new-message picker for a follower or following entry: a circular avatar,
 * the username filling the middle, and a send button, with every tap passing the entry to onClick.
 * While isLoading is true or entity is null, these slots turn into shimmer placeholders drawn from
 * one brush, and taps are disabled. Also holds a white message icon lambda, a sample list of
 * conversations and a preview of the loaded state.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.welronex.core.designsystem.theme.sdp
import app.welronex.composeui.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.chat.ConversationEntity
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import coil.compose.AsyncImage

/**
 * Composable singleton lambdas for the PrivateChatSendNewMessageItem composable functions.
 */
internal val PrivateChatSendNewMessageItemLambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_message),
        contentDescription = null,
        modifier = Modifier.size(20.sdp),
        tint = Color.White
    )
}

/**
 * Twenty sample conversations. Each entry picks its sender and its avatar drawable independently
 * at random, so a sender and an image need not match. The list is built once, when the top-level
 * property is initialized, and then stays the same.
 */
val listOfNewMessages = List(20) {
    ConversationEntity(
        sender = listOf(
            "Clara Wendt",
            "Oskar Pike",
            "Lena Marsh"
        ).random(),
        image = listOf(
            R.drawable.pchat_1,
            R.drawable.pchat_2,
            R.drawable.pchat_3
        ).random(),
        amILastSender = false,
        message = "I'm going to San Francisco.",
        time = "now",
        unread = false
    )
}

@Composable
fun PrivateChatNewMessageItem(
    entity: FollowerFollowingEntity? = null,
    onClick: (FollowerFollowingEntity) -> Unit = {},
    isLoading: Boolean = false
) {
    // One brush is shared by the avatar circle and the name bar, so both placeholders shimmer
    // alike.
    val shimmerBrush = ShimmerUtils.createShimmerBrush()

    // clickable is disabled while loading or when there is no entity. The ?.let also keeps the
    // handler from ever calling onClick with null.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !isLoading && entity != null) { entity?.let { onClick(it) } },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 30 sdp circle. Loaded rows get a 1 sdp gray ring over a transparent fill; placeholder
        // rows get the shimmer fill and no image.
        Box(
            modifier = Modifier
                .size(getSdp(30))
                .clip(CircleShape)
                .then(
                    if (!isLoading && entity != null) {
                        Modifier
                            .border(getSdp(1), Color.Gray, CircleShape)
                            .background(Color.Transparent)
                    } else {
                        Modifier.background(shimmerBrush)
                    }
                )
        ) {
            if (!isLoading && entity != null) {
                // A null avatar shows the bundled pchat_1 drawable. A non-null avatar is loaded by
                // Coil, which shows the male drawable while loading and on error.
                entity.avatar.let { avatar ->
                    if (avatar == null) {
                        Image(
                            painter = painterResource(id = R.drawable.pchat_1),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxSize()
                        )
                    } else {
                        AsyncImage(
                            model = avatar,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier.fillMaxSize(),
                            placeholder = painterResource(id = R.drawable.male),
                            error = painterResource(id = R.drawable.male),
                            fallback = painterResource(id = R.drawable.male)
                        )
                    }
                }
            }
        }

        // weight(1f) gives this box all the width between the avatar and the send button. In the
        // placeholder state there is no Text inside, so the fixed 15 sdp height is what makes the
        // shimmer bar visible at all.
        Box(
            modifier = Modifier
                .padding(start = getSdp(10))
                .weight(1f)
                .then(if (isLoading || entity == null) Modifier
                    .height(getSdp(15))
                    .background(shimmerBrush) else Modifier)
        ) {
            if (!isLoading && entity != null) {
                Text(
                    text = entity.username,
                    style = TextStyle(
                        fontSize = getSsp(12),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(400),
                        color = Color(0xFFFDFDFD),
                        lineHeight = getSsp(16),
                    )
                )
            }
        }

        // The send button exists only for a loaded row. It calls the same onClick as tapping the
        // row, so both gestures lead to the same action.
        if (!isLoading && entity != null) {
            IconButton(onClick = { onClick(entity) }) {
                Icon(
                    painter = painterResource(id = R.drawable.send),
                    modifier = Modifier.size(16.dp),
                    contentDescription = "Send new message"
                )
            }
        }
    }
}

/**
 * isLoading defaults to false, so the preview shows the loaded row with a remote avatar URL.
 */
@Preview(showBackground = true)
@Composable
fun PreviewPrivateChatNewMessageItem() {
    PrivateChatNewMessageItem(
        entity = FollowerFollowingEntity(
            123L,
            "john_doe",
            avatar = "https://example.com/avatar/john_doe.jpg"
        ),
        onClick = {}
    )
}
