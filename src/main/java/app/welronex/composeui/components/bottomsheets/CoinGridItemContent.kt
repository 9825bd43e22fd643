/*
 * Renders one lazy-list row by looking up the coin bundle at the given index and handing it, at
 * full width, to CoinListItem with the shared selection callback and bonus values.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.welronex.model.local.feature.coin.CoinBundleEntity

class CoinGridItemContent(
    private val coinList: List<CoinBundleEntity>,
    private val onCoinSelect: (CoinBundleEntity) -> Unit,
    private val coinBonusId: Int,
    private val coinBonusPercentage: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        CoinListItem(
            modifier = Modifier.fillMaxWidth(),
            coinList[index],
            onCoinSelect,
            coinBonusId,
            coinBonusPercentage
        )
    }
}
