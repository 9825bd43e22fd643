package app.welronex.composeui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.welronex.core.designsystem.theme.getSsp

/**
 * A smaller sibling of subtitleTextStyle: light weight at 10 ssp on a 12 ssp line.
 */
@Composable
fun smallerLightTextStyle(
    fontSize: TextUnit = 10.getSsp(),
    fontRes: Int = R.font.ptsans_regular,
    fontWeight: Int = 300,
    colorRes: Int = R.color.compose_ui_white
) =
    TextStyle(
        lineHeight = 12.getSsp(),
        color = colorResource(id = colorRes),
        fontSize = fontSize,
        fontFamily = FontFamily(Font(fontRes)),
        fontWeight = FontWeight(fontWeight)
    )
