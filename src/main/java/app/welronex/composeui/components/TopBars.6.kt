package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp

/**
 * Chat screen top bar — coin section on the left; search, message-request and call icons on the right.
 */
@Composable
fun ChatTopBar(
    height: Dp = 36.sdp,
    hasBackground: Boolean = false,
    onAddCoinClicked: () -> Unit = {},
    onSearchClicked: () -> Unit = {},
    onHelpClicked: () -> Unit = {},
    onMenuClicked: () -> Unit = {},
    onCallIconClick: () -> Unit = {},
    onRequestIconClick: () -> Unit = {},
    coinBalance: Int? = null,
    badge: Int? = null
) {
    val background = if (hasBackground) colorResource(R.color.compose_ui_background) else Color.Transparent
    // Padding is applied before height and background, so the height is the content height inside
    // the padding and the padded margin stays uncoloured.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.sdp, top = 10.sdp, end = 10.sdp, bottom = 10.sdp)
            .height(height)
            .background(background)
    ) {
        val (coinRef, optionsRef, iconRef, menuRef) = createRefs()
        // Computed here because the constraint block below is not composable
        val iconSpacing = 15.sdp

        CoinSectionTopBar(
            modifier = Modifier.constrainAs(coinRef) {
                // Linking both top and bottom to the parent centres the coin section vertically.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            },
            coinBalance = coinBalance,
            onAddCoinClicked = onAddCoinClicked,
        )
        // The click target is only the 20.sdp icon box, because clickable comes after size.
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "Search Message",
            tint = Color.White,
            modifier = Modifier.size(20.sdp)
                .constrainAs(optionsRef) {
                    // Vertically centred like the coin section; the icon sits iconSpacing to the
                    // left of iconRef's start edge.
                    top.linkTo(parent.top)
                    end.linkTo(iconRef.start, margin = iconSpacing)
                    bottom.linkTo(parent.bottom)
                }
                .clickable { onSearchClicked() }
        )
        // Message-request icon: iconSpacing before the call icon, centred vertically.
        Icon(
            painter = painterResource(R.drawable.ic_message_request),
            contentDescription = "Message Requests",
            tint = Color.White,
            modifier = Modifier.size(20.sdp)
                .constrainAs(iconRef, ChatTopBarMessageRequestConstraints(menuRef, iconSpacing))
                .clickable { onRequestIconClick() }
        )
        // Call icon: at the parent's end, centred vertically.
        Icon(
            painter = painterResource(R.drawable.ic_call),
            contentDescription = "Calls",
            tint = Color.White,
            modifier = Modifier.size(20.sdp)
                .constrainAs(menuRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .clickable { onCallIconClick() }
        )

    }
}
