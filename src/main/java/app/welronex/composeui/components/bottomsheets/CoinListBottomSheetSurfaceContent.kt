/*
 * Lays out the coin purchase sheet body in a column: a header row with the balance and a close
 * control, then either a spinner or the bundle grid. It holds no state of its own. A picked bundle
 * goes into the caller's MutableState and to onCoinSelect. Closing launches the sheet's hide
 * animation on the caller's coroutine scope.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.feature.coin.CoinBundleEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body of the coin list sheet: drag handle, title with the current balance and a close icon, then
 * a spinner while loading with no bundles yet, else the coin grid (some callers hand a loading flag
 * that stays true, so bundles in hand are always listed). Picking a pack stores it in
 * selectedCoinDelegate, which is what opens the purchase sheet (sheetState); closing hides that
 * sheet and dismisses the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CoinListBottomSheetSurfaceContent(
    coinAmount: Int?,
    isLoading: Boolean,
    coinList: List<CoinBundleEntity>,
    onCoinSelect: (CoinBundleEntity) -> Unit,
    selectedCoinDelegate: MutableState<CoinBundleEntity?>,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    coinBonusId: Int,
    coinBonusPercentage: Int
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = getSdp(12)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        `ComposableSingletons_CoinListBottomSheetKt`.lambda_1()
        Spacer(Modifier.height(getSdp(10)))
        // SpaceBetween pins the title to the start and the balance-and-close group to the end,
        // whatever the width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = "Buy Coins", style = titleTextStyle(fontSize = getSsp(16)))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Color.Unspecified skips tinting, so the coin drawable keeps its own colours.
                Icon(
                    painter = painterResource(R.drawable.ic_new_coin_icon),
                    contentDescription = null,
                    modifier = Modifier.size(getSdp(14)),
                    tint = Color.Unspecified
                )
                Spacer(Modifier.width(getSdp(4)))
                // A null balance is shown as 0.
                Text(text = "${coinAmount ?: 0}", style = subtitleTextStyle().copy(color = Color.White))
                Spacer(Modifier.width(getSdp(12)))
                // Unlike the coin icon, this icon has a content description, so accessibility
                // services announce it as "Close".
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier
                        .size(getSdp(18))
                        .clickable {
                            // hide() suspends while it animates, so it is launched on the caller's
                            // scope. launch returns at once, so onDismiss runs without waiting for
                            // the sheet to finish hiding.
                            scope.launch { sheetState.hide() }
                            onDismiss()
                        },
                    tint = Color.White
                )
            }
        }
        Spacer(Modifier.height(getSdp(12)))
        // Both conditions must hold for the spinner. With isLoading true and six bundles, the grid
        // shows. With isLoading false and no bundles, an empty grid shows instead of the spinner.
        if (isLoading && coinList.isEmpty()) {
            // Gives the spinner a fixed getSdp(200) area, since no grid is there to size the
            // sheet.
            Box(Modifier.fillMaxWidth().height(getSdp(200)), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color.White)
            }
        } else {
            // The pick is stored before onCoinSelect runs, so a callback that reads
            // selectedCoinDelegate already sees the new bundle.
            CoinGrid(
                onCoinSelect = { coin ->
                    selectedCoinDelegate.value = coin
                    onCoinSelect(coin)
                },
                coinList = coinList,
                coinBonusId = coinBonusId,
                coinBonusPercentage = coinBonusPercentage
            )
        }
    }
}
