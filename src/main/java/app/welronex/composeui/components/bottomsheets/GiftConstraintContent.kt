/*
 * Builds the constraint-layout content for a gift header: a "Send gifts" label, a coin icon and
 * the coin balance, with the icon and balance both calling onAddCoinClick. Each run first writes
 * contentTracker, which GiftListMeasurePolicy reads while measuring, so the measure pass is tied
 * to this content. It then resets the scope and declares refs and constraint blocks. If declaring
 * them changed the scope's helper hash, onHelpersChanged is scheduled to run after composition.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.wallet.WalletEntity

@Composable
fun GiftConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onAddCoinClick: () -> Unit,
    walletInfo: WalletEntity?,
) {
    contentTracker.value = Unit
    // The hash is captured before reset so it can be compared with the value left after the new
    // constraints are declared.
    val helpersHashCode = scope.helpersHashCode
    scope.reset()
    with(scope) {
        val (
            coinRef,
            coinTextRef,
            _,
            sendGiftTextRef,
        ) = createRefs()
        val selfSpacing = getSdp(5)
        val fontBlodSmall = getSsp(14)
        val textStyleFont = TextStyle(
            color = Color(0xFFF9F9F9),
            fontSize = fontBlodSmall,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.ptsans_regular))
        )
        Text(
            text = "Send gifts",
            modifier = Modifier.wrapContentWidth().constrainAs(
                sendGiftTextRef, remember(selfSpacing) { sendTextConstraint(selfSpacing) }),
            style = textStyleFont
        )
        Icon(
            painter = painterResource(R.drawable.ic_new_coin_icon),
            contentDescription = null,
            modifier = Modifier
                .size(getSdp(12))
                .constrainAs(
                    coinRef,
                    remember(coinTextRef, selfSpacing) { iconConstraint(coinTextRef, selfSpacing) })
                .clickable {
                    // Tapping the icon or the balance text calls the same add-coin callback.
                    onAddCoinClick.invoke()
                },
            tint = Color.Unspecified
        )
        val fontRegularSmall = getSsp(12)
        val textStyleFont1 = TextStyle(
            color = Color(0xFFF9F9F9),
            fontSize = fontRegularSmall,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.ptsans_regular))
        )
        Text(
            text ="${walletInfo?.coinBalance ?: ""}  >",
            modifier = Modifier.wrapContentWidth().constrainAs(
                coinTextRef, remember(selfSpacing) { priceConstraint(selfSpacing) }).clickable {
                onAddCoinClick.invoke()
            },
            style = textStyleFont1
        )
        val space8 = getSdp(10)
    }

    // SideEffect defers onHelpersChanged until the composition is applied instead of calling it
    // while composing.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect(onHelpersChanged)
    }
}
