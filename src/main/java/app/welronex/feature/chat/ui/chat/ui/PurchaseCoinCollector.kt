/*
 * Handles each state of a coin-purchase flow for ChatViewModel: loading is ignored, a returned
 * purchase goes to updatePurchaseCoinStatus, and an error message appears as a snackbar.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.wallet.response.CoinPurchase
import kotlinx.coroutines.flow.FlowCollector

class PurchaseCoinCollector(private val viewModel: ChatViewModel) :
    FlowCollector<Resource<CoinPurchase?>> {
    override suspend fun emit(value: Resource<CoinPurchase?>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                // A success whose data is null does nothing, so no status update is started.
                value.data?.let { viewModel.updatePurchaseCoinStatus(it) }
            }

            is Resource.Error -> {
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
