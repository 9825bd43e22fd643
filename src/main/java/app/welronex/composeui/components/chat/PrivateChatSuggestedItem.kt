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
 * Builds a fixed sample entity with id 22 and the male drawable on every composition, since
 * nothing is remembered. The click handler is a no-op, so this item always renders the same
 * content and tapping it does nothing.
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
