/*
 * Builds a coin purchase request from the bundle id and the current user's id, read from the
 * receiver's state. It then collects the purchase flow into a PurchaseCoinCollector.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.wallet.request.CoinPurchaseRequest

suspend fun BaseViewModel<*, *>.purchaseCoinWithState(
    coinBundleId: Int,
    viewModel: ForYouViewModel,
) {
    val state = state.value as ForYouState
    // With no current user, the function returns before any request is made.
    val user = state.currentUser ?: return
    val request = CoinPurchaseRequest(coinBundleId, user.id)
    viewModel.coinPurchaseUseCase(request).collect(PurchaseCoinCollector(viewModel))
}
