package app.welronex.composeui.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp

@Composable
fun BlockedUsersTopBar(
    @DrawableRes backIcon: Int = R.drawable.ic_back,
    @DrawableRes addIcon: Int = R.drawable.ic_add_coin,
    onBackClick: () -> Unit = {},
    onAddClick: () -> Unit = {},
    height: Dp = 36.sdp,
    @ColorRes iconTint: Int = R.color.compose_ui_white,
    title: String? = null,
    titleStyle: TextStyle = titleTextStyle(),
    showBackground: Boolean = false
) {

    // When showBackground is false, whatever lies beneath the bar shows through behind the icons.
    val bgColor = if (showBackground) colorResource(R.color.compose_ui_background) else Color.Transparent

    // Modifier order matters here: padding comes before background and height, so the colour fills
    // only the inner area and height sizes that inner area. With the defaults the bar is 10 + 36 +
    // 10 = 56 sdp tall.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 8.sdp,
                top = 10.sdp,
                end = 10.sdp,
                bottom = 10.sdp
            )
            .background(bgColor)
            .height(height)
    ) {
        // All three refs are created even when title is null. txtTitle is then simply never bound.
        val (btnBack, txtTitle, btnAdd) = createRefs()

        // Back button
        IconButton(
            modifier = Modifier.constrainAs(btnBack) {},
            onClick = { onBackClick() }
        ) {

            RoundButtonIcon(
                icon = backIcon,
                tint = iconTint,
                padding = 3.sdp,
                size = 18.sdp
            )
        }

        // Title (optional), placed relative to the back button
        title?.let {
            Text(
                text = it,
                style = titleStyle,
                modifier = Modifier.constrainAs(txtTitle) {
                    // Only the start edge is linked, so the title begins at the back button's end.
                    start.linkTo(btnBack.end)
                }
            )
        }

        // Add button
        IconButton(
            modifier = Modifier.constrainAs(btnAdd) {},
            onClick = { onAddClick()}
        ) {
            RoundButtonIcon(
                icon = addIcon,
                tint = iconTint,
                padding = 3.sdp,
                size = 18.sdp
            )
        }
    }
}
