/*
 * Builds a coin purchase request from the bundle id and the current user's id. The use case's
 * resulting flow is collected by PurchaseCoinCollector.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.model.remote.wallet.request.CoinPurchaseRequest

internal suspend fun asyncWithStatePurchaseCoin(model: ChatViewModel, coinBundleId: Int) = with(model) {
    state.value.let { currentState ->
        val currentUserId = currentState.currentUser?.id ?: return@with
        val purchaseRequest = CoinPurchaseRequest(
            coinBundleId,
            currentUserId
        )
        coinPurchaseUseCase.invoke(purchaseRequest)
            .collect(PurchaseCoinCollector(model))
    }
}
