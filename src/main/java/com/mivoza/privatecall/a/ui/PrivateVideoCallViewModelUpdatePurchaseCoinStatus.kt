/*
 * Reports a coin purchase's gateway transaction to the wallet service for the current user, and
 * hands each emitted result to the purchase status collector.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.wallet.request.CoinPurchaseStatusRequest
import app.welronex.model.remote.wallet.response.CoinPurchase
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState

class PrivateVideoCallViewModelUpdatePurchaseCoinStatus(
    baseViewModel: BaseViewModel<PrivateVideoCallState, PrivateVideoCallEvent>,
    coinPurchase: CoinPurchase,
    viewModel: PrivateVideoCallViewModel
) {
    private val baseViewModel = baseViewModel
    private val coinPurchase = coinPurchase
    private val viewModel = viewModel

    suspend operator fun invoke() {
        // State is read once at call time, so a user set after this point is not seen by this
        // call.
        baseViewModel.state.value.let { state ->
            state as PrivateVideoCallState
            // With no current user in state, no request is sent and the call returns without any
            // event.
            state.currentUser?.let { currentUser ->
                viewModel.updateCoinPurchaseStatusUseCase(
                    coinPurchase.id,
                    request = CoinPurchaseStatusRequest(gatewayTransactionId = coinPurchase.gatewayTransactionId),
                ).collect(PrivateVideoCallViewModelUpdatePurchaseCoinStatusCollector(viewModel))
            }
        }
    }
}
