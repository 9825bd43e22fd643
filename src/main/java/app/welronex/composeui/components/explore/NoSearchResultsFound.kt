/*
 * Draws a fixed empty-state row for search results: a gray icon and a "no results" message,
 * centered together as one unit across the full width.
 */
package app.welronex.composeui.components.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp

/**
 * Takes no parameters and keeps no state, so every call draws the same row; the caller decides
 * when to show it.
 */
@Composable
fun NoSearchResultFound() {
    // The Row only wraps its content, so this full-width Box with center alignment is what centers
    // the row horizontally.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The top padding (25) is larger than the bottom padding (10), leaving more space above
        // the message than below it.
        Row(
            modifier = Modifier.padding(
                top = getSdp(25),
                bottom = getSdp(10)
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the icon, so the text
            // alone carries the message.
            Icon(
                painter = painterResource(id = R.drawable.ic_no_search_result),
                contentDescription = null,
                modifier = Modifier.size(getSdp(20)),
                tint = Color.Gray
            )
            Spacer(modifier = Modifier.width(getSdp(5)))
            // The 16sp line height sits just above the 14sp font size, so the single line stays
            // compact beside the 20-unit icon.
            Text(
                text = "Oops! No results found",
                style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontWeight = FontWeight(400),
                    color = Color(0xFF8A8A8A),
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp
                )
            )
        }
    }
}
