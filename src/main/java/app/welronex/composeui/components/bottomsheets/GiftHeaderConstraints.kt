package app.welronex.composeui.components.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.unit.Dp
import app.welronex.model.local.wallet.WalletEntity

/** "Send gifts" title: margin from the parent's start, centred vertically. */
internal fun sendTextConstraint(margin: Dp): ConstrainScope.() -> Unit = StartToParentConstraint(margin)

/** Coin icon: margin before the balance text, centred vertically. */
internal fun iconConstraint(coinText: ConstrainedLayoutReference, margin: Dp): ConstrainScope.() -> Unit =
    CoinEndConstraint(coinText, margin)

/** Balance text: margin from the parent's end, centred vertically. */
internal fun priceConstraint(margin: Dp): ConstrainScope.() -> Unit = EndToParentConstraint(margin)

/**
 * The gift sheet header (title, coin icon, balance) as ConstraintLayout content.
 */
@Composable
internal fun ConstraintLayoutScope.giftConstraintContent(onAddCoinClick: () -> Unit, walletInfo: WalletEntity?) {
    GiftConstraintContent(remember { mutableStateOf(Unit) }, this, {}, onAddCoinClick, walletInfo)
}
