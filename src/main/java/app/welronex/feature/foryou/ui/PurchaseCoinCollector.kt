/*
 * Handles a coin purchase result stream. A non-null success payload goes to
 * updatePurchaseCoinStatus, errors become a snackbar, and loading is ignored.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.wallet.response.CoinPurchase

import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseCoinCollector(private val viewModel: ForYouViewModel) : FlowCollector<Resource<CoinPurchase?>> {
    override suspend fun emit(resource: Resource<CoinPurchase?>) {
        when (resource) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                // A success whose data is null updates nothing.
                resource.data?.let { viewModel.updatePurchaseCoinStatus(it) }
            }
            is Resource.Error -> viewModel.sendEvent(UiEvent.ShowSnackBar(resource.message))
        }
    }
}
