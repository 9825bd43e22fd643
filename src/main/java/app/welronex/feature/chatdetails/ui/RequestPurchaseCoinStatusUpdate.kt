/*
 * Reports a coin purchase's gateway transaction id to the backend, but only when a sender user is
 * loaded. On success it refreshes wallet info and emits a success event; on error it shows the
 * error message in a snackbar.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.network.Resource
import app.welronex.model.remote.wallet.request.CoinPurchaseStatusRequest
import app.welronex.model.remote.wallet.response.CoinPurchase

import app.welronex.core.common.viewmodel.UiEvent

suspend fun updatePurchaseCoinStatus(
    viewModel: ChatDetailsViewModel,
    coinPurchase: CoinPurchase,
): Unit = with(viewModel) {
    if (state.value.senderUser != null) {
        val payload = CoinPurchaseStatusRequest(
            coinPurchase.gatewayTransactionId
        )

        // Collecting suspends the caller until the flow completes, and Loading emissions are
        // ignored.
        updateCoinPurchaseStatusUseCase(
            purchaseId = coinPurchase.id,
            request = payload
        ).collect { resource ->
            when (resource) {
                is Resource.Loading -> {}

                is Resource.Success -> {
                    getWalletInfo()
                    sendEvent(UiEvent.Success)
                }

                is Resource.Error -> {
                    sendEvent(UiEvent.ShowSnackBar(resource.message))
                }
            }
        }
    }
}
