/*
 * Draws a fixed-size tappable chat card that shows a call-back message, a divider and a bottom row
 * with an icon, a title, an action line and a footer. All text and the click handler come in as
 * parameters with defaults, and a preview renders the card with those defaults.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.welronex.composeui.R

@Composable
fun PrivateCallRequestLowBalance(
    text: String = "That call was too short yaar 😜 Call me back, I want to talk more with you 🔥",
    title: String = "Incoming private call",
    actionText: String = "Tap to call back",
    footer: String = "",
    onClick: () -> Unit = {}
) {
    // The outer padding comes before the size, so it adds space outside the 270 by 140 dp card.
    // Clickable comes after the background, so the whole rounded card takes taps. The inner
    // padding then insets the content from the card's edges.
    Box(
        modifier = Modifier
            .padding(start = 10.dp, end = 12.dp)
            .width(270.dp)
            .height(140.dp)
            .background(Color(0xFF1E1E1E), RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Filling the fixed card with SpaceBetween places the message at the top and the icon row
        // at the bottom, with the divider spaced between them.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // With maxLines at 2 and lineHeight at 18 sp, the message uses at most 36 sp of
            // height, and any longer text is cut off.
            Text(
                text = text,
                color = Color.White,
                fontSize = 13.sp,
                lineHeight = 18.sp,
                maxLines = 2
            )

            Divider(
                thickness = 1.dp,
                color = Color(0xFF3A3A3A)
            )

            // Because this row only wraps its content, SpaceBetween has no spare width to share,
            // so the footer sits right after the icon group.
            Row(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // A corner radius of 18 dp is larger than half of the 30 dp size, so the
                    // corners clamp to 15 dp and the badge is fully round.
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .background(Color(0xFF1A1A1A), RoundedCornerShape(18.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // Color.Unspecified keeps the drawable's own colors, and the null
                        // description leaves the icon out of accessibility.
                        Icon(
                            painter = painterResource(R.drawable.ic_video_call_low_balance),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color.Unspecified
                        )
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            text = title,
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = actionText,
                            color = Color.Gray,
                            fontSize = 12.sp
                        )
                    }
                }

                Text(
                    text = footer,
                    color = Color.Gray,
                    fontSize = 11.sp
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewPrivateCallNotificationCard() {
    Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
        // Only onClick is overridden, so the preview shows the default texts, and tapping it in
        // interactive preview just prints a line.
        PrivateCallRequestLowBalance(
            onClick = { println("Calling back now…") }
        )
    }
}
