/*
 * Renders one collapsible question-and-answer entry: a tappable row holding the question and an
 * arrow, followed by an answer that animates in and out. The composable keeps no expansion state
 * of its own. The caller passes isExpanded and must flip it in onClick, so the arrow and the
 * answer both follow that single flag.
 */
package app.welronex.composeui.components.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

@Composable
fun FAQItem(
    question: String = "What is Nimbora?",
    answer: String = "A social media application just like Tango.",
    isExpanded: Boolean = false,
    onClick: () -> Unit = {},
) = Column(modifier = Modifier.fillMaxWidth()) {
    // The whole row is clickable, so a tap on either the question text or the arrow fires onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weights split the row 2 to 0.2, so the question gets about ten elevenths of the
        // width and long questions wrap instead of pushing the arrow away.
        Text(
            modifier = Modifier.weight(2f),
            text = question,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontWeight = FontWeight(400),
                fontSize = 12.ssp,
                lineHeight = 16.ssp,
                color = Color(0xFFFDFDFD),
            )
        )
        // The arrow points up when expanded and down when collapsed. The padding comes after size,
        // so it insets the glyph inside the 24.sdp box.
        Icon(
            modifier = Modifier
                .weight(0.2f)
                .size(24.sdp)
                .padding(4.sdp),
            painter = painterResource(if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down),
            contentDescription = "FAQ",
            tint = Color(0xFFFDFDFD),
        )
    }
    // This spacer sits outside AnimatedVisibility, so the 10.sdp gap below the row remains even
    // while the answer is collapsed.
    Spacer(modifier = Modifier.height(10.sdp))
    // Height and alpha animate together, and the answer leaves the layout once the exit animation
    // ends.
    AnimatedVisibility(
        visible = isExpanded,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut()
    ) {
        // The lighter weight, smaller size and grey colour set the answer apart from the question.
        Text(
            text = answer,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontWeight = FontWeight(350),
                fontSize = 11.ssp,
                lineHeight = 15.ssp,
                color = Color(0xFFB0B0B0)
            )
        )
    }
}
