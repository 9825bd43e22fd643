package app.welronex.composeui.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout

import app.welronex.composeui.R
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

/*
 * Top bar for notification settings: a back button, an optional title,
 * and a save button laid out with a constraint layout.
 */
@Composable
fun NotificationSettingsTopBar(
    @DrawableRes backIcon: Int = R.drawable.ic_back,
    onBackClick: () -> Unit = {},
    onSaveClick: () -> Unit = {},
    height: Dp = 36.sdp,
    @ColorRes iconTint: Int = R.color.compose_ui_white,
    title: String? = null,
    titleStyle: TextStyle = titleTextStyle(),
    shouldShowBackground: Boolean = false,
    saveButtonTitle: String = "Save",
) {
    // Without a background, the bar is transparent.
    val background: Color = if (shouldShowBackground) colorResource(R.color.compose_ui_background) else Color.Transparent

    // Padding comes before background and height, so the background fills only the inner area and
    // the bar's outer height is height plus 20.sdp of vertical padding, e.g. 36.sdp + 10 + 10 =
    // 56.sdp by default.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.sdp, top = 10.sdp, end = 10.sdp, bottom = 10.sdp)
            .background(background)
            .height(height = height),
    ) {
        val (iconBack, titleRef, saveButton) = createRefs()
        IconButton(
            modifier = Modifier
                .constrainAs(iconBack) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
            onClick = {
                onBackClick()
            },
        ) {
            Icon(
                painter = painterResource(id = backIcon),
                contentDescription = "",
                tint = colorResource(id = iconTint),
            )
        }

        title?.let {
            Text(
                text = it,
                modifier = Modifier
                    .constrainAs(titleRef) {
                        start.linkTo(iconBack.end)
                        // The title is centred on the back icon rather than the parent, so it
                        // shares the icon's vertical line.
                        centerVerticallyTo(iconBack)
                    },
                style = titleStyle,
            )
        }

        // The save button's text style is fixed and ignores titleStyle and iconTint.
        val style =
            TextStyle(
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontWeight = FontWeight(400),
                fontSize = 14.ssp,
                textAlign = TextAlign.Right,
                color = Color(0xFF0E0E0E),
                lineHeight = 16.ssp,
            )

        // Clip comes before background and clickable so both the fill and the touch ripple keep
        // the rounded corners. Padding comes last so it falls inside the clickable, filled area.
        Text(
            text = saveButtonTitle,
            modifier =
                Modifier
                    .constrainAs(saveButton) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }.clip(RoundedCornerShape(12.sdp))
                    .background(color = Color(0xFFFBFBFC))
                    .clickable(onClick = { onSaveClick() })
                    .padding(horizontal = 12.sdp, vertical = 4.sdp),
            style = style,
        )
    }
}
