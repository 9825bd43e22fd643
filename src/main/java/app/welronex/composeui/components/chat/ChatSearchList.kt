/*
 * Builds sample chat contacts and a one-row composable that shows a contact's avatar and name in
 * search results. Two top-level lists each hold five ConversationEntity entries whose sender and
 * image are picked at random from three choices, so names and pictures can repeat and differ
 * between runs. ChatSearchItem renders one entry, and tapping anywhere on the row passes that same
 * entry back through onSelect. The preview feeds it one entry with a fixed image and an empty
 * callback.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.chat.ConversationEntity

/**
 * Built once, when the file's top-level values are initialized; random() is called for each
 * element, so each of the five entries draws its sender and image independently.
 */
val listOfRecentSearches = (1..5).map {
    ConversationEntity(
        sender = listOf("Sam Taylor", "Robin Lee", "Casey Morgan").random(),
        image = listOf(R.drawable.pchat_1, R.drawable.pchat_2, R.drawable.pchat_3).random(),
        amILastSender = false,
        message = "I'm going to San Francisco.",
        time = "now",
        unread = false
    )
}

/**
 * Same recipe as the recent list but evaluated separately, so its draws are independent of
 * listOfRecentSearches.
 */
val listOfMoreSuggestions = (1..5).map {
    ConversationEntity(
        sender = listOf("Sam Taylor", "Robin Lee", "Casey Morgan").random(),
        image = listOf(R.drawable.pchat_1, R.drawable.pchat_2, R.drawable.pchat_3).random(),
        amILastSender = false,
        message = "I'm going to San Francisco.",
        time = "now",
        unread = false
    )
}

@Composable
fun ChatSearchItem(
    recentSearch: ConversationEntity, onSelect: (ConversationEntity) -> Unit
) {
    // Only sender and image are read here; message, time and unread have no effect on this row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelect(recentSearch) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip comes before border, so the picture is cropped to a circle and the gray ring is
        // drawn along that circle's edge.
        Image(
            painter = painterResource(recentSearch.image),
            contentDescription = null,
            modifier = Modifier
                .size(getSdp(30)).clip(CircleShape)
                .border(getSdp(1), Color.Gray, CircleShape),
            contentScale = ContentScale.Crop
        )

        // weight(1f) gives the name all the width left after the 30-unit avatar and its 10-unit
        // start padding.
        Text(
            text = recentSearch.sender,
            style = TextStyle(
                color = Color(0xFFFDFDFD),
                fontSize = getSsp(12),
                lineHeight = getSsp(16),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontWeight = FontWeight(400)
            ),
            modifier = Modifier
                .padding(start = getSdp(10))
                .weight(1f)
        )
    }

}

@Preview
@Composable
fun PreviewChatSearchItem() {
    val recentSearch = ConversationEntity(
        sender = listOf("Sam Taylor", "Robin Lee", "Casey Morgan").random(),
        image = R.drawable.pchat_1,
        amILastSender = false,
        message = "I'm going to San Francisco.",
        time = "now",
        unread = false
    )

    ChatSearchItem(recentSearch = recentSearch) {

    }
}
