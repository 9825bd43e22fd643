/*
 * Draws a profile header row whose layout depends on `expanded`. When expanded, the left group
 * shows the user name and a down-arrow icon, and a right group holds two icon buttons wired to
 * onMoreClick and onSettingsClick. When collapsed, a back arrow comes before the name and the
 * right group is left out. Every callback defaults to a no-op.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

/**
 * Holds no state of its own: `expanded` and `userName` come from the caller, and every tap is
 * passed on through a callback. `modifier` is applied only to the outer row.
 */
@Composable
fun UserNameAndMoreOptionsRow(
    expanded: Boolean = true,
    userName: String = "UserName",
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onNameClick: () -> Unit = {},
    onMoreClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left side: Name and chevron
        Row(
            modifier = Modifier.clickable(onClick = onNameClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back Button
            if (!expanded) {
                // This icon has its own clickable inside the clickable name row, so a tap on the
                // arrow is handled here and goes to onBackClick, not onNameClick. Padding is
                // applied after size, so the 10.sdp sits inside the 24.sdp box and leaves 14.sdp
                // of width for the glyph.
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = "Back Arrow",
                    modifier = Modifier
                        .clickable(onClick = onBackClick)
                        .size(24.sdp)
                        .padding(end = 10.sdp),
                    tint = Color.White
                )
            }
            Text(
                text = userName,
                style = TextStyle(
                    color = Color(0xFFFDFDFD),
                    fontSize = 14.ssp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = 16.ssp
                )
            )

            // Down Arrow
            if (expanded) {
                // Size comes before padding, so the glyph gets 18 − 5 = 13.sdp of width. The icon
                // has no handler of its own, so taps on it reach onNameClick.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_down),
                    contentDescription = "Dropdown",
                    modifier = Modifier
                        .size(18.sdp)
                        .padding(start = 5.sdp),
                    tint = Color.White
                )
            }
        }

        // In collapsed mode this whole group is not composed, so onMoreClick and onSettingsClick
        // cannot fire.
        if (expanded) {
            // Right side: icons
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onMoreClick) {}
                IconButton(onClick = onSettingsClick) {}
            }
        }
    }
}

@Preview
@Composable
fun UserNameAndMoreOptionsRowPreview() {
    // fillMaxWidth gives the outer row spare width, so SpaceBetween can push the name group and
    // the icon group to opposite edges.
    UserNameAndMoreOptionsRow(expanded = true, modifier = Modifier.fillMaxWidth())
}
