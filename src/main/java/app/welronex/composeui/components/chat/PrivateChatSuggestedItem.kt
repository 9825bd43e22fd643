/*
 * Renders a suggestion row for starting a chat: a circular avatar from a drawable resource, a name
 * line, a status line, and an Invite button, all over the app's compose background colour. Only
 * the avatar comes from the SuggestedChatEntity; both text lines are fixed strings. Also holds a
 * "Say Hi!" label lambda for a row scope, a lambda that shows one sample row, a sample list and a
 * themed preview.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.composeui.R
import app.welronex.model.local.feature.chat.SuggestedChatEntity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.welronex.core.designsystem.theme.WelroNexAppTheme

/**
 * Composable singleton lambdas for the PrivateChatSuggestedItem composable functions.
 */
internal val PrivateChatSuggestedItemLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = "Say Hi!",
        modifier = Modifier.height(14.sdp)
            .width(40.sdp),
        style = TextStyle(
            fontSize = 12.ssp,
            fontWeight = FontWeight(400),
            fontFamily = FontFamily(
                Font(
                    resId = R.font.roboto_regular
                )
            ),
            color = Color(0xFFFDFDFD),
            textAlign = TextAlign.Center,
            lineHeight = 16.ssp
        )
    )
}

/**
 * Renders a single row from a fixed sample entity, with a no-op click handler.
 */
internal val PrivateChatSuggestedItemLambda2: @Composable () -> Unit = {
    val suggested = SuggestedChatEntity(
        userId = 22,
        image = R.drawable.male
    )
    PrivateChatSuggestedLazyColumnItem(
        suggestedChatEntity = suggested,
        onClick = {})
}

/**
 * Ten sample entries, all with userId 22. The image is drawn at random from a one-element array,
 * so every entry gets the male drawable.
 */
val listOfSuggestedChat = (1..10).toList().map {
    SuggestedChatEntity(
        userId = 22L,
        image = arrayOf(
            R.drawable.male
        ).random()
    )
}

@Composable
fun PrivateChatSuggestedLazyColumnItem(
    suggestedChatEntity: SuggestedChatEntity,
    onClick: () -> Unit
) {
    // Modifier order sets the sizes. Padding comes before height, so 36 sdp is the content height,
    // and the row totals 56 sdp once the 10 sdp top and bottom padding is added; the background
    // covers all of it. clickable comes last, so only the inner 36 sdp strip reacts to taps.
    Row(
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.compose_ui_background)
            )
            .padding(vertical = 10.sdp)
            .fillMaxWidth()
            .height(36.sdp)
            .clickable {
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // image must be a drawable resource id for painterResource. FillBounds stretches the
        // picture to the 35 sdp square before the circle clip, so non-square art is distorted
        // rather than cropped.
        Image(
            painter = painterResource(suggestedChatEntity.image),
            contentDescription = "Suggested Creator",
            modifier = Modifier
                .size(35.sdp)
                .clip(CircleShape),
            contentScale = ContentScale.FillBounds
        )
        // weight(1f) takes the width left between the avatar and the button, which pushes the
        // button to the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Test User",
                modifier = Modifier
                    .height(16.sdp),
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = 12.ssp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = 16.ssp
                )
            )
            Text(
                text = "Open for chatting",
                modifier = Modifier
                    .height(16.sdp),
                style = TextStyle(
                    color = Color(0xFF727272),
                    fontSize = 10.ssp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = 16.ssp
                )
            )
        }
        // Taps on Invite go to the button's own empty handler and do not reach the row's onClick.
        // Zero elevation keeps the dark container flat against the row.
        Button(
            onClick = { },
            modifier = Modifier
                .height(30.sdp),
            shape = RoundedCornerShape(6.sdp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF2A2A2A),
                contentColor = Color.White
            ),
            elevation = ButtonDefaults.elevatedButtonElevation(
                defaultElevation = 0.sdp
            )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Invite",
                    color = Color(0xFFFFFFFF),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontWeight = FontWeight(400),
                    fontSize = 10.ssp,
                    lineHeight = 15.ssp
                )

            }
        }
    }
}

/**
 * Wraps the row in the app theme and picks a random sample entry. Every entry is alike, so the
 * preview looks the same each time.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewPrivateChatConversationItem() {
    WelroNexAppTheme {
        PrivateChatSuggestedLazyColumnItem(
            suggestedChatEntity = listOfSuggestedChat.random(),
            onClick = {}
        )
    }
}
