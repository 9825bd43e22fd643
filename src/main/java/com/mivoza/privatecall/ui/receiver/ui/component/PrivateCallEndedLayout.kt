/*
 * Draws the full-screen summary shown when a private call has ended: a close button in the
 * top-right corner, a title, and a two-column grid with two statistic cards, one for coins and one
 * for time. PrivateCallEndedLayout receives strings that are already formatted and passes each one
 * unchanged to StatisticsItem. StatisticsItem shows an icon, a one-line label and a large one-line
 * value. The layout keeps no state, and closing is left to the caller through onCLoseClick. Two
 * previews render one card and the whole screen with its default values.
 */
package com.mivoza.privatecall.ui.receiver.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.normalTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.privatecall.R
import app.welronex.composeui.R as ComposeUiR

/**
 * The defaults "00:00" and "0" appear when the caller omits the values, as the screen preview
 * does. Both strings are shown exactly as given, with no parsing or formatting here.
 */
@Composable
fun PrivateCallEndedLayout(
    onCLoseClick: () -> Unit,
    timer: String = "00:00",
    coinSpent: String = "0"
) {

    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xD82A2A2A)),
        contentAlignment = Alignment.TopStart
    ) {
        // align(Alignment.TopEnd) overrides the Box's TopStart default for this child only, which
        // pins the button to the top-right corner apart from the centered Column.
        IconButton(
            onClick = { onCLoseClick() },
            modifier=Modifier.align(Alignment.TopEnd).padding(8.getSdp()),
            content = {
                Icon(imageVector = Icons.Default.Clear,"Clear")
            },
        )
        // The large vertical padding pushes the title and cards down from the top edge, and the
        // contents are stacked from the top and centered horizontally.
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 20.getSdp(), vertical = 100.getSdp()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                text = stringResource(R.string.feature_privatecall_ended_title),
                style = titleTextStyle().copy(fontSize = 20.getSsp(), fontWeight = FontWeight(600))
            )

            Spacer(modifier = Modifier.height(30.getSdp()))
            // GridCells.Fixed(2) with exactly two items puts both cards side by side in a single
            // row, and any third item would wrap onto a new row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                verticalArrangement = Arrangement.spacedBy(12.getSdp()),
                horizontalArrangement = Arrangement.spacedBy(12.getSdp()),
            ) {
                item{
                    StatisticsItem(icon = ComposeUiR.drawable.ic_coin, titleText = R.string.feature_golive_coins, data = coinSpent)
                }

                item{
                    StatisticsItem(icon = ComposeUiR.drawable.ic_clock, titleText = R.string.feature_golive_time, data = timer)
                }
            }
        }
    }
}


/**
 * icon and titleText are resource ids that go straight to painterResource and stringResource, so
 * they must name a drawable and a string resource for the lookup to succeed during composition.
 */
@Composable
fun StatisticsItem(
    icon: Int,
    titleText: Int,
    data: String
) {
    Card(
        onClick = { },
        modifier = Modifier.size(120.getSdp()),
        shape = RoundedCornerShape(6.getSdp()),
        colors = CardDefaults.cardColors().copy(
            containerColor = colorResource(ComposeUiR.color.compose_ui_foreground3).copy(alpha = 0.4f)
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 3.getSdp(), top = 12.getSdp(), end = 3.getSdp()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Color.Unspecified keeps the drawable's own colors instead of the default
                // content-color tint. The description is null because the label text sits right
                // beside the icon.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.getSdp()),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(6.getSdp()))
                Text(
                    text = stringResource(id = titleText),
                    maxLines = 1,
                    style = normalTextStyle()
                )
            }
            Spacer(modifier = Modifier.height(21.getSdp()))
            // With maxLines = 1, a value too wide for the fixed-size card is cut off rather than
            // wrapped onto a second line.
            Text(
                text = data,
                maxLines = 1,
                style = titleTextStyle().copy(
                    color = Color.White,
                    fontSize = 24.getSsp()
                )
            )
        }
    }
}

@Preview
@Composable
fun StatisticsItemPreview() {
    // This preview pairs the clock icon with the viewers label, so it checks only the card layout
    // and not the real pairings used on the screen.
    StatisticsItem(
        icon = ComposeUiR.drawable.ic_clock,
        titleText = R.string.feature_golive_viewers,
        data = "00:00"
    )
}



@Preview
@Composable
fun BroadCastEndedLayoutPreview() {
    // Only the callback is passed here, so the preview shows the default "00:00" time and "0"
    // coins.
    PrivateCallEndedLayout(onCLoseClick = { })
}
