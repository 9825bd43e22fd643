package app.welronex.feature.chatdetails.ui

import app.welronex.model.remote.coinbundle.response.CoinBundle

/**
 * Helper class for sorting coin bundles by amount in ascending order
 */
class CoinAmountComparator : Comparator<CoinBundle> {
    /**
     * Ascending by coinAmount; equal amounts return 0, so sortedWith keeps their original order.
     */
    override fun compare(o: CoinBundle, o1: CoinBundle): Int =
        compareValues(o.coinAmount, o1.coinAmount)
}
