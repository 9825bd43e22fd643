/*
 * Draws a rounded pill that holds a coin icon, the balance text and, if requested, a white circle
 * with an add icon, all in one Row. The whole row and the add circle call the same
 * onAddCoinClicked lambda. Sizes go through getSdp and getSsp rather than fixed dp or sp values.
 */
package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp

/**
 * Pill showing a coin count. Tapping anywhere on the row, or on the add circle when shown, runs
 * onAddCoinClicked.
 */
@Composable
fun CoinSectionTopBar(
    modifier: Modifier = Modifier,
    coinBalance: Int? = 0,
    onAddCoinClicked: () -> Unit = {},
    showAddIcon: Boolean = true
) {
    // Both painters are resolved on every composition. The add icon painter is loaded even when
    // showAddIcon is false.
    val painter = painterResource(id = R.drawable.ic_new_coin_icon)
    val new_coin = painterResource(id = R.drawable.ic_add_coin)

    // The modifier order matters: background comes before clickable, and padding comes last.
    // Because of this, the tap area and the rounded background both cover the padded space around
    // the content.
    Row(
        modifier = modifier
            .background(colorResource(R.color.compose_ui_foreground2), RoundedCornerShape(getSdp(15)))
            .clickable(onClick = onAddCoinClicked)
            .padding(horizontal = getSdp(10), vertical = getSdp(6)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(getSdp(2)),
    ) {
        // Color.Unspecified keeps the drawable's own colours. The null contentDescription marks
        // the icon as decorative.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(getSdp(16)),
            tint = Color.Unspecified
        )
        // The row's spacedBy(2) also applies around each spacer. So the gap from the coin icon to
        // the text is 2 + 5 + 2 = 9 sdp.
        Spacer(modifier = Modifier.width(getSdp(5)))
        // A null coinBalance shows "0".
        Text(
            text = coinBalance?.toString() ?: "0",
            style = TextStyle(
                color = Color(0xFFF9F9F9),
                fontSize = getSsp(14),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
            ),
            modifier = Modifier.wrapContentWidth()
        )
        // Between the text and the add circle, the gap is 2 + 3 + 2 = 7 sdp. When the circle is
        // hidden, this spacer still leaves 2 + 3 = 5 sdp of extra space before the end padding.
        Spacer(modifier = Modifier.width(getSdp(3)))

        if (showAddIcon) {
            // The 1 sdp padding after the white background forms a ring around the 15 sdp icon, so
            // the circle is 17 sdp wide.
            Box(
                modifier = Modifier
                    .background(Color.White, shape = CircleShape)
                    .padding(getSdp(1))
                    .clickable { onAddCoinClicked() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = new_coin,
                    contentDescription = "Add Icon",
                    modifier = Modifier.size(getSdp(15)),
                    tint = Color.Black
                )
            }
        }
    }
}
