/*
 * Draws one row of an invite-friends list for a private chat, with an avatar, a username and a
 * plus button, and both the row and the button pass the friend to onClick. While isLoading is true
 * or no item is given, each of the three slots is filled with a shimmer brush instead, and taps
 * are ignored. It also holds a sample list of conversation entities and a preview of a loaded row.
 */
package app.welronex.composeui.components.chat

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.feature.chat.ConversationEntity
import app.welronex.model.remote.feature.profile.response.FriendsListItem

import coil.compose.AsyncImage

/**
 * Builds 20 sample entries, and each picks a random name and a random drawable from the three
 * shown when the list is first initialized, so the order varies from run to run.
 */
val listOfInviteFriends = List(20) {
    ConversationEntity(
        listOf("Maria Example", "Tom Sample", "Lena Demo").random(),
        listOf(
            R.drawable.pchat_1,
            R.drawable.pchat_2,
            R.drawable.pchat_3
        ).random(),
        false,
        "I'm going to San Francisco.",
        "now",
        false
    )
}

@Composable
fun PrivateChatInviteFriendsItem(
    item: FriendsListItem? = null,
    onClick: (FriendsListItem) -> Unit = {},
    isLoading: Boolean = false
) {
    // One brush from ShimmerUtils is shared by all three placeholder slots so they paint alike.
    val brush = ShimmerUtils.createShimmerBrush()
    // A placeholder row gets a disabled clickable, and item?.let still guards the call if item is
    // null.
    val enabled = !isLoading && item != null

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { item?.let(onClick) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar / Shimmer
        Box(
            modifier = Modifier
                .size(30.sdp)
                .clip(CircleShape)
                .then(
                    if (isLoading || item == null)
                        Modifier.background(brush)
                    else
                        Modifier.border(1.sdp, Color.Gray, CircleShape).background(Color.Transparent)
                )
        ) {
            // Content appears only in the loaded state, and while loading the Box shows just the
            // shimmer background set above.
            if (!isLoading && item != null) {
                // Both null and "" fall back to the local R.drawable.male image, but a string
                // holding only spaces still goes to AsyncImage.
                if (!item.avatar.isNullOrEmpty()) {
                    AsyncImage(
                        model = item.avatar,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.male),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }

        // Username or shimmer line
        Box(
            modifier = Modifier
                .padding(start = 10.sdp)
                .weight(1f)
                .then(
                    if (isLoading || item == null)
                        Modifier.height(12.sdp).background(brush)
                    else
                        Modifier
                )
        ) {
            // weight(1f) gives this Box the width left between the avatar and the button, which
            // pushes the button to the end. While loading, the fixed 12.sdp height is what gives
            // the empty Box a visible shimmer bar.
            if (!isLoading && item != null) {
                Text(
                    text = item.username,
                    style = TextStyle(
                        color = Color(0xFFFDFDFD),
                        fontSize = 12.ssp,
                        fontWeight = FontWeight(400),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        lineHeight = 16.ssp
                    )
                )
            }
        }

        // Button / Shimmer
        Box(
            modifier = Modifier
                .size(20.sdp)
                .then(
                    if (isLoading || item == null)
                        Modifier.background(brush)
                    else
                        Modifier
                )
        ) {
            // The fixed 20.sdp Box keeps the button's space the same in both states, and the
            // button passes the same item to onClick as a tap on the row does.
            if (!isLoading && item != null) {
                IconButton(
                    onClick = { onClick(item) },
                    content = { Image(painter = painterResource(R.drawable.ic_plus), contentDescription = null) }
                )
            }
        }
    }
}

/**
 * Shows only the loaded state, with a remote avatar URL. A shimmer preview would need isLoading
 * set to true or item left null.
 */
@Preview
@Composable
fun PreviewPrivateChatInviteFriendsItem() {
    PrivateChatInviteFriendsItem(
        item = FriendsListItem(
            1,
            123L,
            "john_doe",
            "john.doe@example.com",
            "https://example.com/avatar/john_doe.jpg"
        ),
        onClick = {},
        isLoading = false
    )
}
