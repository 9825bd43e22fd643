package app.welronex.feature.livestream.ui

import app.welronex.feature.livestream.state.LiveStreamState
import app.welronex.model.local.feature.coin.CoinBundleEntity
import app.welronex.model.remote.coinbundle.response.CoinBundle
import app.welronex.model.remote.coinbundle.response.CoinBundlesResponse

/** Shows the coin list spinner; the loaded list stays until replaced. */
object CoinBundlesLoadingUpdate : (LiveStreamState) -> LiveStreamState {
    override fun invoke(current: LiveStreamState): LiveStreamState = current.copy(
        isCoinListLoading = true
    )
}

/** Stores the loaded bundles with the bonus the response offers on them. */
class CoinBundlesSuccessUpdate(
    private val bundles: List<CoinBundleEntity>,
    private val rawResponse: CoinBundlesResponse
) : (LiveStreamState) -> LiveStreamState {
    override fun invoke(current: LiveStreamState): LiveStreamState = current.copy(
        isCoinListLoading = false,
        coinList = Pair(true, bundles),
        coinBonusId = rawResponse.bonusId,
        coinBonusPercentage = rawResponse.bonusPercentage
    )
}

/** A failed load: (false, null), so the next opening of the sheet asks again. */
object CoinBundlesErrorUpdate : (LiveStreamState) -> LiveStreamState {
    override fun invoke(current: LiveStreamState): LiveStreamState = current.copy(
        isCoinListLoading = false,
        coinList = Pair(false, null)
    )
}

/** Smallest bundle first: by coin amount, then by price. */
class CoinBundleSortComparator : Comparator<CoinBundle> {
    override fun compare(a: CoinBundle, b: CoinBundle): Int =
        compareValuesBy(a, b, { it.coinAmount }, { it.price.toDoubleOrNull() ?: 0.0 })
}
