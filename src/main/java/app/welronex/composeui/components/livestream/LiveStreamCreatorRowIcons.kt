package app.welronex.composeui.components.livestream

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

/** Reply button icon of the creator row. */
@Composable
internal fun replyIcon() {
    Icon(
        modifier = Modifier.size(16.sdp),
        painter = painterResource(R.drawable.compose_ui_vector_reply_icon),
        contentDescription = "Reply",
        tint = Color.White
    )
}

/** Reply button icon of the constraint-based creator row; the same icon as [replyIcon]. */
@Composable
internal fun liveStreamReplyIcon() = replyIcon()

/** Gift button icon of the creator rows. */
@Composable
internal fun giftIcon() {
    Icon(painter = painterResource(R.drawable.ic_gift), contentDescription = "Gift", tint = Color.White)
}

/** Placeholder avatar while (or instead of) the creator image loads. */
@Composable
internal fun avatarImage() {
    Image(
        painter = painterResource(R.drawable.male),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

/** Label of the follow pill: "Following" once followed, "Follow" otherwise. */
@Composable
internal fun followText(isFollow: Boolean) {
    Text(
        text = if (isFollow) "Following" else "Follow",
        style = TextStyle(
            color = Color.White,
            fontSize = 10.ssp,
            fontWeight = FontWeight(300),
            fontFamily = FontFamily(Font(R.font.roboto_regular)),
            textAlign = TextAlign.Center,
            lineHeight = 12.ssp
        )
    )
}

/** Three-dot button that opens the stream's more-options menu. */
@Composable
internal fun moreOptionMenu(onMoreOptionClick: () -> Unit) {
    IconButton(onClick = onMoreOptionClick) {
        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null, tint = Color.White)
    }
}

/** Sample gifts for previews: ids 1 to 20 priced id * 100. */
fun getDummyGiftList() = dummyGiftList
