/*
 * Renders one lazy-list row: the index selects an item from the held list, and that item is
 * converted to a UI model and shown as an inactive withdrawal request card.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.welronex.model.remote.feature.withdrawal.response.WithdrawalHistoryItem
import app.welronex.model.remote.feature.withdrawal.response.toUiModel

class ItemContentLambda(
    private val items: List<WithdrawalHistoryItem>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Throws if index is outside items; the scope parameter is not read.
        val item = items[index]
        WithdrawalRequestCard(
            request = item.toUiModel(),
            isActive = false
        )
    }
}
