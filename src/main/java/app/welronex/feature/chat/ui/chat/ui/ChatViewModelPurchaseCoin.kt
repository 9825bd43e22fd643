package app.welronex.feature.chat.ui.chat.ui

import app.welronex.model.remote.wallet.request.CoinPurchaseRequest

internal fun ChatViewModel.purchaseCoin(coinBundleId: Int) {
    asyncWithState { currentState ->
        val currentUserId = currentState.currentUser?.id ?: return@asyncWithState
        val purchaseRequest = CoinPurchaseRequest(
            coinBundleId,
            currentUserId
        )
        // Results go to PurchaseCoinCollector, which receives this view model. Nothing is sent
        // without a current user.
        coinPurchaseUseCase.invoke(purchaseRequest)
            .collect(PurchaseCoinCollector(this@purchaseCoin))
    }
}
