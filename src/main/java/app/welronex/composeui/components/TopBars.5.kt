package app.welronex.composeui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.welronex.composeui.R
import app.welronex.core.designsystem.R as DesignR
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp

// Top bar of the For You screen: coin section, search icon and, optionally,
// an online switch with its status text, laid out with constraints.
@Composable
fun ForYouTopBar(
    height: Dp = getSdp(30),
    hasBackground: Boolean = false,
    onAddCoinClicked: () -> Unit = {},
    onHelpClicked: () -> Unit = {},
    onSearchClicked: () -> Unit = {},
    coinBalance: Int? = null,
    useReceiverBalance: Boolean = false,
    isOnline: Boolean = true,
    onOnlineToggle: (Boolean) -> Unit = {}
) {
    // The haptic handle is read during composition because the switch callback cannot read
    // composition locals.
    val haptic = LocalHapticFeedback.current

    val backgroundColor = if (hasBackground) {
        colorResource(R.color.compose_ui_background)
    } else {
        Color.Transparent
    }
    // Padding comes before height and background, so the bar's content area is exactly `height`
    // and the total height is `height` plus 20 sdp. The background fills only the inset area, not
    // the padding.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = getSdp(8), end = getSdp(10),top = getSdp(10), bottom= getSdp(10))
            .height(height)
            .background(backgroundColor)
    ) {
        // The switch and text refs are created every time but only bound when useReceiverBalance
        // is true. Unbound refs do not affect the layout.
        val (coinIcon, exploreIcon, OnlineSwitch, balanceText) = createRefs()
        val horizontalMargin = getSdp(5)

        CoinSectionTopBar(
                modifier = Modifier.constrainAs(coinIcon) {
                    // A bias of 0 pins the coin section to the start edge. The explore icon below
                    // uses a bias of 1 to pin it to the end edge.
                    linkTo(start = parent.start, end = parent.end, startMargin = horizontalMargin, endMargin = horizontalMargin, bias = 0f)
                },
                coinBalance = coinBalance,
                onAddCoinClicked = onAddCoinClicked
            )

            // Add a clickable explore icon to the right side of the ConstraintLayout
            Icon(
                painter = painterResource(id = DesignR.drawable.explore),
                contentDescription = "Search",
                tint = Color.White,
                modifier = Modifier
                    .size(getSdp(20))
                    .constrainAs(exploreIcon) {
                        linkTo(start = parent.start, end = parent.end, bias = 1f, startMargin = horizontalMargin, endMargin = horizontalMargin)
                    }
                    .clickable {
                        onSearchClicked()
                    }
            )
            // When this is false, isOnline and onOnlineToggle have no effect because neither the
            // switch nor its text is composed.
            if (useReceiverBalance) {
                val textMargin = getSdp(2)
                // Add the online status text above the switch
                Text(
                    modifier = Modifier.constrainAs(balanceText) {
                        top.linkTo(parent.top)
                        // The text refers to the switch's ref before the switch is composed. This
                        // works because constraints are resolved at layout, not in composition
                        // order.
                        end.linkTo(OnlineSwitch.end, margin = textMargin)
                    },
                    text = if(isOnline) "Online" else "Offline",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = getSsp(12), // Adjust font size as needed
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.roboto_regular))
                    )
                )

            Switch(
                modifier = Modifier.scale(0.7f).constrainAs(OnlineSwitch) {
                    top.linkTo(exploreIcon.top)
                    end.linkTo(exploreIcon.start, margin = horizontalMargin)
                },
                checked = isOnline,
                onCheckedChange = { checked ->
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onOnlineToggle(checked)
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color.Green,
                    uncheckedThumbColor = Color.LightGray,
                    uncheckedTrackColor = Color.Gray
                )
            )
            }
    }
}
