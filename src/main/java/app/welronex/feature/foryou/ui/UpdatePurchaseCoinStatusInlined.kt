/*
 * Reports a completed coin purchase to the server, keyed by its gateway transaction id. On success
 * it reloads the wallet, sends a success event and records a purchase analytics event. On an error
 * it shows the message in a snackbar.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.wallet.request.CoinPurchaseStatusRequest
import app.welronex.model.remote.wallet.response.CoinPurchase
import com.example.analytics.AnalyticsTracker

internal suspend fun ForYouViewModel.updatePurchaseCoinStatusInlined(
    coinPurchase: CoinPurchase,
) {
    val current = state.value
    // With no current user no request is sent. This check on the same snapshot is what keeps the
    // later non-null assertion from failing.
    if (current.currentUser == null) return
    val request = CoinPurchaseStatusRequest(
        gatewayTransactionId = coinPurchase.gatewayTransactionId
    )

    // Use .invoke() operator for the use case
    updateCoinPurchaseStatusUseCase.invoke(
        purchaseId = coinPurchase.id,
        request = request
    ).collect { resource ->
        when (resource) {
            is Resource.Loading -> {}

            is Resource.Success -> {
                // The wallet reload is started before the analytics call. That call reads the coin
                // balance from the live state and uses 0 when no wallet is loaded.
                getWalletInfo()
                sendEvent(UiEvent.Success)
                // user comes from the snapshot taken before the request, not from the current
                // state.
                val user = current.currentUser
                AnalyticsTracker.trackCoinsPurchased(
                    userId = user!!.id.toString(),
                    coinAmount = coinPurchase.coinsCredited,
                    purchaseAmount = coinPurchase.purchaseAmount,
                    paymentMethod = coinPurchase.paymentMethod,
                    coinBalance = state.value.walletInfo.second?.coinBalance ?: 0,
                    sourceScreen = "Wallet"
                )
            }

            is Resource.Error -> {
                sendEvent(UiEvent.ShowSnackBar(resource.message))
            }
        }
    }
}
