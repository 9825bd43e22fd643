package app.welronex.composeui.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import app.welronex.composeui.R
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.getSdp

// A top bar that places a back button and an optional title in a constraint layout.
// The background colour is only drawn when [showBackground] is set.
@Composable
fun CommonTopBar(
    @DrawableRes backIcon: Int = R.drawable.ic_back,
    onBackClick: () -> Unit = {},
    height: Dp = 36.getSdp(),
    @ColorRes iconTint: Int = R.color.compose_ui_white,
    title: String? = null,
    titleStyle: TextStyle = titleTextStyle(),
    showBackground: Boolean = false,
) {
    val background =
        if (showBackground) {
            colorResource(id = R.color.compose_ui_background)
        } else {
            Color.Transparent
        }
    // Padding comes before background and height, so the colour fills only the inner area and the
    // bar is height plus 20 sdp tall.
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 8.getSdp(),
                    top = 10.getSdp(),
                    end = 10.getSdp(),
                    bottom = 10.getSdp()
                ).background(background)
                .height(height)
    ) {
        // titleRef is created even when there is no title, and is then left unused.
        val (backIconRef, titleRef) = createRefs()

        IconButton(
            onClick = { onBackClick() },
            modifier =
                Modifier.constrainAs(backIconRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    centerVerticallyTo(parent)
                },
            content = {
                Icon(
                    painter = painterResource(id = backIcon),
                    contentDescription = "Back",
                    tint = colorResource(id = iconTint)
                )
            }
        )

        // Only a null title skips the Text; an empty string still lays out an empty one.
        title?.let {
            Text(
                text = it,
                modifier =
                    Modifier.constrainAs(titleRef) {
                        centerVerticallyTo(backIconRef)
                        start.linkTo(backIconRef.end)
                        end.linkTo(parent.end)
                        // The title spans from the icon's end to the parent's end, so long text
                        // stays inside that space instead of overlapping the icon. It starts at
                        // the icon, not centred in the bar.
                        width = Dimension.fillToConstraints
                    },
                style = titleStyle
            )
        }
    }
}
