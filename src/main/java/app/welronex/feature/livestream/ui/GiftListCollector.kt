/*
 * Maps each gift-list fetch result to a reducer committed on the view model. Loading turns the
 * loading flag on, Success stores the list, and Error clears it and then shows the error message
 * in a snackbar.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.gift.GiftEntity
import kotlinx.coroutines.flow.FlowCollector

class GiftListCollector(
    private val viewModel: LiveStreamViewModel
) : FlowCollector<Resource<List<GiftEntity>>> {

    override suspend fun emit(resource: Resource<List<GiftEntity>>) {
        when (resource) {
            is Resource.Loading -> {
                viewModel.commit(GiftListLoadingUpdate)
            }

            is Resource.Success -> {
                viewModel.commit(GiftListSuccessUpdate(res = resource))
            }

            is Resource.Error -> {
                viewModel.commit(GiftListErrorUpdate)
                viewModel.sendUi(UiEvent.ShowSnackBar(resource.message))
            }
        }
    }
}
