/*
 * Reports a coin purchase's gateway transaction id to the status-update use case and hands the
 * resulting flow to UpdatePurchaseCoinStatusCollector. The signed-in check reads state from
 * baseViewModel, while the use case call and the collector go through viewModel.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.chat.ui.chat.state.ChatEvent
import app.welronex.feature.chat.ui.chat.state.ChatState
import app.welronex.model.remote.wallet.request.CoinPurchaseStatusRequest
import app.welronex.model.remote.wallet.response.CoinPurchase

class UpdatePurchaseCoinStatusTask(
    private val baseViewModel: BaseViewModel<ChatState, ChatEvent>,
    private val coinPurchase: CoinPurchase,
    private val viewModel: ChatViewModel
) {
    // Reports the purchase status only while a user is signed in
    suspend operator fun invoke() {
        if (baseViewModel.state.value.currentUser != null) {
            val request = CoinPurchaseStatusRequest(
                gatewayTransactionId = coinPurchase.gatewayTransactionId,
            )
            // collect suspends until the use case flow completes, so invoke returns only after
            // every result has been handled.
            viewModel.updateCoinPurchaseStatusUseCase(
                purchaseId = coinPurchase.id,
                request = request
            ).collect(UpdatePurchaseCoinStatusCollector(viewModel))
        }
    }
}
