/*
 * Renders a compact, tappable profile statistic: a score line stacked above a description line,
 * both centered horizontally in a column. When an icon resource is supplied, a small image and a
 * gap come before the description in a row. The whole column takes the click handler, and all
 * dimensions and font sizes come through getSdp and getSsp. A preview shows the item with sample
 * text and a drawable.
 */
package app.welronex.composeui.components.profile

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.tooling.preview.Preview
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp

/**
 * Only score and scoreDesc are required; with the default onClick the column still handles taps
 * but does nothing.
 */
@Composable
fun ProfileScoreItem(score: String,
                     scoreDesc: String,
                     @DrawableRes iconRes: Int? = null,
                     onClick : () -> Unit = {}

) {
    Column(Modifier
        .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = score,
            style = TextStyle(
                color = Color(0xB2FDFDFD),
                fontSize = getSsp(12),
                fontWeight = FontWeight(600),
                fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                lineHeight = getSsp(16)
            )
        )

        Spacer(Modifier.height(getSdp(4)))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            // With a null iconRes both the image and its trailing spacer are skipped, so the
            // description starts with no gap.
            iconRes?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(getSdp(8)),
                )
                Spacer(Modifier.width(getSdp(4)))
            }

            Text(
                text = scoreDesc,
                style = TextStyle(
                    color = Color(0xB2FDFDFD),
                    fontSize = getSsp(10),
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.ptsans_regular)),
                    lineHeight = getSsp(12)
                )
                )
        }

    }
}

@Preview
@Composable
fun ProfileScoreItemPreview() {
    ProfileScoreItem(
        "100",
        "Earned",
        iconRes = R.drawable.ic_diamond
    )
}
