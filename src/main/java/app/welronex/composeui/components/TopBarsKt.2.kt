package app.welronex.composeui.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp

/*
 * Chat search top bar: a back button and a search field laid out
 * inside a constraint layout.
 */
@Composable
fun ChatSearchTopBar(
    modifier: Modifier = Modifier,
    @DrawableRes backIcon: Int = R.drawable.ic_back,
    onBackClick: () -> Unit = {},
    onSearchTextChanged: (String) -> Unit = {},
    height: Dp = getSdp(40),
    @ColorRes iconTint: Int = R.color.compose_ui_white,
    useBackground: Boolean = false,
    onTap: () -> Unit = {},
) {
    // Modifier order matters here: padding comes first, so the background fills only the area
    // inside the padding, and height sets that inner area. The bar's total height is therefore
    // height plus 20 sdp of vertical padding, e.g. 40 + 10 + 10 = 60 sdp by default.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = getSdp(8),
                top = getSdp(10),
                end = getSdp(10),
                bottom = getSdp(10)
            )
            .background(
                if (useBackground) colorResource(R.color.compose_ui_background)
                else Color.Transparent
            )
            .height(height)
    ) {
        val (backIconRef, searchFieldRef) = createRefs()

        IconButton(
            modifier = Modifier.constrainAs(backIconRef) {
                start.linkTo(parent.start)
                centerVerticallyTo(parent)
            },
            onClick = { onBackClick() }
        ) {
            Icon(
                painter = painterResource(backIcon),
                contentDescription = null,
                tint = colorResource(iconTint)
            )
        }

        // The search field fills the space right of the back button
        val searchFieldModifier = Modifier.constrainAs(searchFieldRef) {
            start.linkTo(backIconRef.end)
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
            // Without fillToConstraints the field would keep its own width and be centred between
            // the back button and the parent end instead of spanning that gap.
            width = Dimension.fillToConstraints
        }

        CommonSearchField(
            modifier = searchFieldModifier,
            onValueChange = { onSearchTextChanged(it) },
            onClick = onTap,
            placeholder = stringResource(R.string.compose_ui_search)
        )
    }
}
