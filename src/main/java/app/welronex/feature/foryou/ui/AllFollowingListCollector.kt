/*
 * Handles each emission of the following-list request: an error becomes a snackbar event on the
 * view model, loading is ignored, and a successful response is stored through the view model's
 * protoBuff.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.AllFollowingListEntity
import app.welronex.model.remote.feature.profile.response.AllFollowingListResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AllFollowingListCollector(
    private val viewModel: ForYouViewModel,
) : FlowCollector<Resource<AllFollowingListResponse>> {
    override suspend fun emit(followResponse: Resource<AllFollowingListResponse>) {
        when (followResponse) {
            is Resource.Error -> viewModel.sendEvent(UiEvent.ShowSnackBar(followResponse.message))
            is Resource.Loading -> {}
            is Resource.Success -> {
                // Stamps the stored list with the current wall-clock time in milliseconds, paired
                // with the inner data list of the response body.
                val item = AllFollowingListEntity(
                    System.currentTimeMillis(), followResponse.data.data
                )
                viewModel.protoBuff.saveFollowingList(item)
            }
        }
    }
}
