/*
 * Compose top bars built on ConstraintLayout, each a full-width row with fixed padding, a fixed
 * content height and an optional background colour. Each places a back icon at the start, then
 * either a search field stretched to the end or an optional title with a trailing action.
 * SearchTopBar keeps the query in remembered state so that its clear and search actions can use
 * it, while ChatSearchTopBar only forwards typed text to the caller. Because padding comes before
 * background and height in each modifier chain, the colour fills only the inner box, and the
 * default 40 sdp height plus 10 sdp top and bottom padding gives a 60 sdp row.
 */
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
import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.welronex.core.designsystem.theme.ssp

/**
 * Search bar that owns the current query text and reports edits, taps, clears and submits through
 * the given callbacks; the back icon is drawn only when showBackIcon is true.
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

    // When the icon is hidden, the ivBackIcon reference is never attached, so the search field's
    // start constraint below switches to the parent.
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

    // The bar's own copy of the query; the submit lambda reads it because the search action
    // callback receives no text of its own.
    var searchText by remember { mutableStateOf("") }
    val placeHolderString = stringResource(R.string.compose_ui_search)
    // Keyed on onTextChange so a new caller callback yields a new lambda instead of invoking a
    // stale one; local state is updated before the caller is notified.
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
    // Clearing both empties the local query and sends an empty string to onTextChange, so the
    // caller sees a clear exactly like a typed change to "".
    val onCrossClickFun = remember(onTextChange) {
        {
            searchText = ""
            onTextChange("")
        }
    }
    // searchText is read when the lambda runs, not when it is created, so the submit action sends
    // the latest typed query even though the lambda is only rebuilt when onSearchAction changes.
    val onSearchActionFun: () -> Unit = remember(onSearchAction) {
        {
            onSearchAction(searchText)
        }
    }
    CommonSearchField(
        modifier = Modifier
            .constrainAs(searchField) {
                centerVerticallyTo(parent)
                // For example, with showBackIcon true the field starts at the icon's end edge, and
                // with it false it starts at the parent's start edge.
                start.linkTo(if (showBackIcon) ivBackIcon.end else parent.start)
                end.linkTo(parent.end)
                // fillToConstraints makes the width span exactly between the start and end links
                // rather than wrapping the field's content.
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
    // The caller's modifier comes first in the chain, so its own modifiers are applied outside the
    // padding, background and height set here.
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

        // Unlike SearchTopBar, the back button here has no visibility flag, so the search field
        // can always link to its end.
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
            width = Dimension.fillToConstraints
        }

        // No query is stored here; each change goes straight to onSearchTextChanged, and taps go
        // to onTap unchanged.
        CommonSearchField(
            modifier = searchFieldModifier,
            onValueChange = { onSearchTextChanged(it) },
            onClick = onTap,
            placeholder = stringResource(R.string.compose_ui_search)
        )
    }
}

/**
 * Top bar with a back button, an optional title and an add button, sharing one icon tint between
 * both buttons.
 */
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

    // The colour is resolved once before layout; Transparent leaves whatever is behind the bar
    // visible.
    val bgColor = if (showBackground) colorResource(R.color.compose_ui_background) else Color.Transparent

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
        // Three references are created even when title is null; the unused txtTitle reference is
        // then simply never attached.
        val (btnBack, txtTitle, btnAdd) = createRefs()

        // Back button
        IconButton(
            modifier = Modifier.constrainAs(btnBack) {},
            onClick = { onBackClick() }
        ) {

            // Both buttons pass RoundButtonIcon the same 3 sdp padding and 18 sdp size, so the
            // back and add icons match.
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
                    // The title gets only a start link to the back button and no vertical
                    // constraint.
                    start.linkTo(btnBack.end)
                }
            )
        }

        // Add button
        IconButton(
            modifier = Modifier.constrainAs(btnAdd) { end.linkTo(parent.end) },
            onClick = { onAddClick()}
        ) {
            // Linked only to the parent's end, so the add button sits on the far side of the row
            // from the back button.
            RoundButtonIcon(
                icon = addIcon,
                tint = iconTint,
                padding = 3.sdp,
                size = 18.sdp
            )
        }
    }
}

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
    // Chooses the row's background colour once per composition, using the same resource as the
    // other bars when shouldShowBackground is true.
    val background: Color = if (shouldShowBackground) colorResource(R.color.compose_ui_background) else Color.Transparent

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.sdp, top = 10.sdp, end = 10.sdp, bottom = 10.sdp)
            .background(background)
            .height(height = height),
    ) {
        // Only the title reference depends on another child (iconBack); the save button is
        // anchored to the parent alone.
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
                        // The title is centred on the back icon rather than on the parent, so it
                        // stays aligned with the icon whatever its own line height.
                        centerVerticallyTo(iconBack)
                    },
                style = titleStyle,
            )
        }

        // Fixed style for the save label, independent of titleStyle and iconTint, so changing
        // those parameters does not restyle the button.
        val style =
            TextStyle(
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontWeight = FontWeight(400),
                fontSize = 14.ssp,
                textAlign = TextAlign.Right,
                color = Color(0xFF0E0E0E),
                lineHeight = 16.ssp,
            )

        // Modifier order matters here: clip comes first so the background and click ripple stay
        // inside the 12 sdp rounded shape, and padding comes last so the 12 by 4 sdp inset lies
        // inside both the fill and the tappable area.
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
