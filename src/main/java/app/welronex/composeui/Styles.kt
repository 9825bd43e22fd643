/*
 * Builds Compose text styles from font and color resource ids, with sizes from getSsp; each
 * builder resolves its color with colorResource, so it can only run during composition.
 */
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
 * Line height stays at 15 getSsp whatever fontSize is passed, so a fontSize of 20 is taller than
 * the line; fontWeight must be 1 to 1000 for FontWeight.
 */
@Composable
fun titleTextStyle(
    fontSize: TextUnit = 14.getSsp(),
    fontRes: Int = R.font.ptsans_regular,
    fontWeight: Int = 350,
    colorRes: Int = R.color.compose_ui_white
) =
    TextStyle(
        lineHeight = 15.getSsp(),
        color = colorResource(id = colorRes),
        fontSize = fontSize,
        fontFamily = FontFamily(Font(fontRes)),
        fontWeight = FontWeight(fontWeight)
    )

/**
 * Same construction as the title style, with defaults of 12 on 14 sizing at weight 300.
 */
@Composable
fun normalTextStyle(
    fontSize: TextUnit = 12.getSsp(),
    fontRes: Int = R.font.ptsans_regular,
    fontWeight: Int = 300,
    colorRes: Int = R.color.compose_ui_white
) =
    TextStyle(
        lineHeight = 14.getSsp(),
        color = colorResource(id = colorRes),
        fontSize = fontSize,
        fontFamily = FontFamily(Font(fontRes)),
        fontWeight = FontWeight(fontWeight)
    )

/**
 * Defaults match normalTextStyle's, so the two differ only when a caller overrides a parameter.
 */
@Composable
fun subtitleTextStyle(
    fontSize: TextUnit = 12.getSsp(),
    fontRes: Int = R.font.ptsans_regular,
    fontWeight: Int = 300,
    colorRes: Int = R.color.compose_ui_white
) =
    TextStyle(
        lineHeight = 14.getSsp(),
        color = colorResource(id = colorRes),
        fontSize = fontSize,
        fontFamily = FontFamily(Font(fontRes)),
        fontWeight = FontWeight(fontWeight)
    )
