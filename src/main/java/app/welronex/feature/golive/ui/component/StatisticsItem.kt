/*
 * Draws one fixed-size statistic tile: an icon and a one-line label side by side, with a large
 * white value below them, inside a translucent rounded card. StatisticsItem takes resource ids for
 * the icon and label plus a count string that is already formatted, so callers do all number or
 * time formatting. The preview feeds it sample resources.
 */
package app.welronex.feature.golive.ui.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.composeui.normalTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

@Composable
internal fun StatisticsItem(
    @DrawableRes iconId : Int,
    @StringRes label: Int,
    count: String
) {
    // The card is a fixed 120.sdp square, so a long label or count is cut off by maxLines = 1
    // instead of growing the tile. The background is the foreground color at 40% alpha.
    Card(
        onClick = { },
        modifier = Modifier.size(120.sdp),
        shape = RoundedCornerShape(6.sdp),
        colors = CardDefaults.cardColors().copy(
            containerColor = colorResource(R.color.compose_ui_foreground).copy(alpha = 0.4f)
        )
    ) {
        // There is only top and side padding, so the content sits against the top with a 12.sdp
        // inset and any leftover height stays at the bottom.
        Column(
            modifier = Modifier.fillMaxWidth().padding(
                start = 3.sdp,
                top = 12.sdp,
                end = 3.sdp
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified draws the drawable in its own colors instead of the Icon's
                // default tint. A null contentDescription leaves it out of accessibility, since
                // the label text follows.
                Icon(
                    painter = painterResource(iconId),
                    contentDescription = null,
                    modifier = Modifier.size(20.sdp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(6.sdp))
                Text(
                    text = stringResource(id = label) , maxLines = 1, style = normalTextStyle()
                )
            }
            Spacer(Modifier.height(21.sdp))
            // Only the color and font size differ from titleTextStyle.
            Text(text = count, maxLines = 1, style = titleTextStyle().copy(color = Color.White, fontSize = 24.ssp))
        }
    }
}

@Preview
@Composable
fun StatisticsItemPreview() {
    // The count is shown as given; "00:00" shows the value need not be numeric.
    StatisticsItem(
        iconId = R.drawable.ic_clock,
        label = app.welronex.feature.golive.R.string.feature_golive_viewers,
        count = "00:00"
    )
}
