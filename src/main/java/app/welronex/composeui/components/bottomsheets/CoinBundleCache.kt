/*
 * Holds a process-wide, mutable list of coin bundles, initially empty.
 */
package app.welronex.composeui.components.bottomsheets

import app.welronex.model.local.feature.coin.CoinBundleEntity

object CoinBundleCache {
    var coinList: List<CoinBundleEntity> = emptyList()
}
