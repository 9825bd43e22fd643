package app.welronex.composeui.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

/**
 * Padding comes before background and height, so the background skips the padding and the bar's
 * full height is height plus 20 sdp (default 40 + 10 + 10 = 60 sdp).
 */
@Composable
fun SearchTopBar(
    showBackIcon: Boolean = false,
    @DrawableRes backIcon: Int = R.drawable.ic_back,
    onBackClick: () -> Unit = {},
    height: Dp = getSdp(40),
    @ColorRes iconTint: Int = R.color.compose_ui_white,
    showBackground: Boolean = false,
    onTap: () -> Unit = {},
    onTextChange: (String) -> Unit = {},
    onSearchAction: (String) -> Unit = {},
) = ConstraintLayout(
    modifier = Modifier
        .fillMaxWidth()
        .padding(start = getSdp(8), top = getSdp(10), end = getSdp(10), bottom = getSdp(10))
        .background(
            color = if (showBackground) colorResource(R.color.compose_ui_background) else Color.Transparent,
        ).height(height),
) {
    val (ivBackIcon, searchField) = createRefs()

    if (showBackIcon) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .constrainAs(ivBackIcon) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                },
        ) {
            Icon(
                modifier = Modifier.size(getSdp(24)),
                painter = painterResource(backIcon),
                contentDescription = null,
                tint = colorResource(iconTint),
            )
        }
    }

    var searchText by remember { mutableStateOf("") }
    val placeHolderString = stringResource(R.string.compose_ui_search)
    val onQueryChangeFun: (String) -> Unit = remember(onTextChange) {
        {
            searchText = it
            onTextChange(it)
        }
    }
    val onSearchClickFun = remember(onTap) {
        {
            onTap()
        }
    }
    // Reports the empty string too, so the caller's copy of the query stays in step after
    // clearing.
    val onCrossClickFun = remember(onTextChange) {
        {
            searchText = ""
            onTextChange("")
        }
    }
    // Keyed only on onSearchAction, yet it still submits the latest text, because searchText is
    // read from its state holder when the action fires.
    val onSearchActionFun: () -> Unit = remember(onSearchAction) {
        {
            onSearchAction(searchText)
        }
    }
    CommonSearchField(
        modifier = Modifier
            .constrainAs(searchField) {
                centerVerticallyTo(parent)
                // With no back icon the ivBackIcon reference stays unplaced, so the field must
                // anchor to the parent instead.
                start.linkTo(if (showBackIcon) ivBackIcon.end else parent.start)
                end.linkTo(parent.end)
                // Stretches the field between its start and end links instead of wrapping its
                // content.
                width = Dimension.fillToConstraints
            },
        onValueChange = onQueryChangeFun,
        onClick = onSearchClickFun,
        onClear = onCrossClickFun,
        autoFocus = true,
        placeholder = placeHolderString,
        onSearch = onSearchActionFun,
    )
}
