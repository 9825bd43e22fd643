/*
 * Routes each gift-list Resource from a flow to a matching reducer committed on
 * ChatDetailsViewModel; errors also raise a snackbar with the message.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.gift.GiftEntity

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for gifts Flow
 * Handles Resource states and updates the ViewModel accordingly
 */
class GiftListCollector(
    private val viewModel: ChatDetailsViewModel
) : FlowCollector<Resource<List<GiftEntity>>> {

    override suspend fun emit(value: Resource<List<GiftEntity>>) {
        when (value) {
            is Resource.Loading -> {
                viewModel.commit(GiftsLoadingReducer)
            }

            is Resource.Success -> {
                // GiftsLoadedReducer casts its resource to Success, so it must only be built in
                // this branch.
                viewModel.commit(GiftsLoadedReducer(value))
            }

            is Resource.Error -> {
                viewModel.commit(GiftsErrorReducer)
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
