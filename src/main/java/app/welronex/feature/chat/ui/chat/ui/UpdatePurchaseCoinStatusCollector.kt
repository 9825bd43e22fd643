/*
 * Handles the response to reporting a coin purchase's status: success refetches wallet info and
 * then sends UiEvent.Success, an error shows its message in a snackbar, and loading is ignored.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

class UpdatePurchaseCoinStatusCollector(private val viewModel: ChatViewModel) :
    FlowCollector<Resource<BaseResponse>> {
    override suspend fun emit(value: Resource<BaseResponse>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                viewModel.getWalletInfo()
                viewModel.sendEvent(UiEvent.Success)
            }

            is Resource.Error -> {
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
