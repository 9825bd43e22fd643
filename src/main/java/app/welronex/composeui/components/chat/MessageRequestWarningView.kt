/*
 * Draws a warning strip for a message request, stacked top to bottom: a thin gray divider, a
 * centered gray notice, a row of Block and Delete buttons, and a matching divider. The composable
 * keeps no state of its own. Each button tap goes straight to the callback the caller passes in,
 * so the caller decides what blocking or deleting means. Sizes come from getSdp and text sizes
 * from getSsp.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.composeui.components.ButtonWithBorder
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp

/**
 * Stateless, so the same callbacks can be passed in again on recomposition with no state to reset.
 */
@Composable
fun MessageRequestWarningView(
    onBlockClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A one-unit-tall full-width gray Box is the top divider, and the last Box repeats it so
        // the strip is framed on both sides.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(getSdp(1)).background(color = Color.Gray),
        )
        Spacer(
            Modifier
                .height(getSdp(20))
        )
        // The side padding keeps the centered text off the screen edges, and the line height of 16
        // against a font size of 12 spaces out wrapped lines.
        Text(
            text = "When you reply, username will be able to contact you or see your status.",
            modifier = Modifier
                .padding(start = getSdp(10), end = getSdp(10)),
            style = TextStyle(
                fontSize = getSsp(12),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontWeight = FontWeight(400),
                color = Color(0xFF727272),
                textAlign = TextAlign.Center,
                lineHeight = getSsp(16)
            ),
        )
        Spacer(
            Modifier
                .height(getSdp(10))
        )
        // Both buttons use weight(1f), so they split the row's width equally, half each.
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top
        ) {
            ButtonWithBorder(
                Modifier
                    .weight(1f)
                    .padding(start = getSdp(10), end = getSdp(10)),
                text = "Block",
                onClick = { onBlockClick() },
                gradientColor = emptyList(),
                borderColor = R.color.compose_ui_button_border_color_grey
            )
            ButtonWithBorder(
                Modifier
                    .weight(1f)
                    .padding(start = getSdp(10), end = getSdp(10)),
                text = "Delete",
                onClick = { onDeleteClick() },
                gradientColor = emptyList(),
                borderColor = R.color.compose_ui_button_border_color_grey
            )
        }
        Spacer(
            Modifier
                .height(getSdp(20))
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(getSdp(1)).background(color = Color.Gray),
        )
    }

}

/**
 * Preview-only entry that passes no-op callbacks, so the layout can be rendered without any block
 * or delete handling.
 */
@Preview
@Composable
fun PreviewMessageRequestWarningView() {
    MessageRequestWarningView(
        onBlockClick = {},
        onDeleteClick = {},
    )
}
