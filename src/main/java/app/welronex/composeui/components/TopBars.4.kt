package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp

/*
 * TopBars.kt
 *
 * This file contains the topbars composables of the compose-ui module.
 */

/**
 * The top bar for the explore screen displays a search field.
 *
 * The field is rendered with the [CommonSearchField] composable,
 * and the [onTap] is a [ExploreTopBar] param.
 *
 * The search query input state is kept with [remember] and updated by the
 * `onValueChange` lambda with the parameter's value.
 *
 * If [showBackground] is false, the top bar's background color is
 * rendered using [Color.Transparent].
 *
 * @param height of the top bar.
 * @param showBackground parameter for the background color.
 * @param onTap lambda invoked on the search field after user tap.
 */
@Composable
fun ExploreTopBar(
    height: Dp = getSdp(size = 40),
    showBackground: Boolean = false,
    onTap: () -> Unit = {},
) {
    // When showBackground is false, whatever lies behind the bar shows through.
    val backgroundColor = if (showBackground) {
        colorResource(id = R.color.compose_ui_background)
    } else {
        Color.Transparent
    }
    // Padding comes before background and height, so the colour fills only the area inside the
    // padding, and height sizes that inner area. With the defaults the bar is 10 + 40 + 10 = 60
    // sdp tall, and the padding strip stays transparent.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = getSdp(size = 8),
                top = getSdp(size = 10),
                end = getSdp(size = 10),
                bottom = getSdp(size = 10),
            ).background(backgroundColor)
            .height(height)
    ) {
        val (searchField) = createRefs()
        // Centring on both axes keeps the field in the middle of the padded area for any height
        // passed in.
        val searchFieldModifier = Modifier.constrainAs(searchField) {
            centerVerticallyTo(parent)
            centerHorizontallyTo(parent)
        }
        var searchQuery by remember { mutableStateOf("") }

        // The field is disabled, so a tap on the bar reaches onClick, which forwards to onTap.
        CommonSearchField(
            modifier = searchFieldModifier,
            onValueChange = {
                searchQuery = it
            },
            onClick = onTap,
            onSearch = { onTap() },
            enabled = false,
            placeholder = stringResource(id = R.string.compose_ui_search),
        )
    }
}
