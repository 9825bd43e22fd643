package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import app.welronex.model.remote.feature.withdrawal.response.WithdrawalHistoryItem

// Maps a list index to the key of the item at that index.
class ItemKeyLambda(
    private val key: (WithdrawalHistoryItem) -> Any,
    private val items: List<WithdrawalHistoryItem>
) : (Int) -> Any {

    /**
     * i must lie in 0 until items.size, otherwise the lookup throws.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
