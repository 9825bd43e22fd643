/*
 * Builds the header row of a gift-list bottom sheet inside a ConstraintLayout. A title sits at the
 * start. The wallet's coin balance sits at the end with a coin icon to its left, and both open the
 * add-coin flow when tapped. Each composition resets the scope, creates its references again and
 * reapplies the constraint blocks. A side effect then snapshots the resulting constraints through
 * ConstraintSetUpdate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.wallet.WalletEntity

import kotlinx.coroutines.channels.Channel

private class GiftListBottomSheetConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onAddCoinClick: () -> Unit,
    private val walletInfo: WalletEntity?
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only the first composition sets the source to Content; any value already set is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first restarts reference creation, so every recomposition hands out
        // references in the same order and the constraints keep pointing at the same elements.
        scope.reset()
        val (coin, coinText, gridRef, sendGiftText) = scope.createRefs()
        val margin5 = getSdp(5)

        Text(
            text = "Send gifts",
            modifier = with(scope) {
                // The constraint blocks are remembered by margin, so recomposition reuses the same
                // block object unless the margin value changes.
                Modifier.Companion
                    .wrapContentWidth()
                    .constrainAs(
                        ref = sendGiftText,
                        constrainBlock = remember(margin5) { StartToParentConstraint(margin = margin5) }
                    )
            },
            style = TextStyle(
                color = Color(0xFFF9F9F9),
                fontSize = getSsp(14),
                fontWeight = FontWeight(
                    FontWeight.Bold.weight
                ),
                fontFamily = FontFamily(Font(R.font.ptsans_regular))
            )
        )

        Icon(
            painter = painterResource(R.drawable.ic_new_coin_icon),
            contentDescription = null,
            modifier = with(scope) {
                Modifier.Companion
                    .size(getSdp(12))
                    .constrainAs(
                        ref = coin,
                        constrainBlock = remember(coinText, margin5) {
                            // Also keyed on coinText, because the icon's end links to that text's
                            // start, which places the icon just left of the balance.
                            CoinEndConstraint(coinText = coinText, margin = margin5)
                        }
                    )
                    .clickable(onClick = remember(onAddCoinClick) {
                        // Tapping the coin icon and tapping the balance text both call
                        // onAddCoinClick.
                        AddCoinClickHandler(onAddCoinClick = onAddCoinClick)
                    })
            },
            tint = Color.Companion.Unspecified
        )
        // Shows the balance followed by an arrow. For example, a balance of 120 gives "120  >",
        // and a null wallet gives just "  >".
        Text(
            text = "${walletInfo?.coinBalance ?: ""}" + "" + "  >",
            modifier = with(scope) {
                // The balance text is anchored to the parent's end, and the icon's position
                // depends on it.
                Modifier.Companion
                    .wrapContentWidth()
                    .constrainAs(
                        ref = coinText,
                        constrainBlock = remember(margin5) { EndToParentConstraint(margin = margin5) }
                    )
                    .clickable(onClick = remember(onAddCoinClick) {
                        AddCoinClickTextHandler(onAddCoinClick = onAddCoinClick)
                    })
            },
            style = TextStyle(
                color = Color(0xFFF9F9F9),
                fontSize = getSsp(12),
                fontWeight = FontWeight(
                    FontWeight.Normal.weight
                ),
                fontFamily = FontFamily(Font(R.font.ptsans_regular))
            )
        )

        val margin10 = getSdp(10)
        // SideEffect runs after each successful composition, so the snapshot includes every
        // constrainAs call above.
        SideEffect(
            effect = remember(scope, channel) {
                // Keyed only on scope and channel, so the updater keeps the start and end states
                // it was given when first created.
                ConstraintSetUpdate(
                    scope = scope,
                    start = start,
                    end = end,
                    channel = channel
                )
            }
        )
    }
}
