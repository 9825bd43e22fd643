package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import app.welronex.model.remote.feature.withdrawal.response.WithdrawalHistoryItem

// Maps a list index to the content type of the item at that index.
class ItemContentTypeLambda(
    private val contentType: (WithdrawalHistoryItem) -> Any?,
    private val items: List<WithdrawalHistoryItem>
) : (Int) -> Any? {

    /**
     * The result may be null; i must index into items, as in ItemKeyLambda.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
