/*
 * Handles each emission of the private-call rate request. Loading sends a loading event, success
 * sends Success and then commits the new rate, and an error shows its message in a snackbar.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UpdatePrivateCallRateCollector(
    private val viewModel: EditProfileViewModel,
    private val ratePerMin: Int
) : FlowCollector<Resource<out BaseResponse>> {
    override suspend fun emit(updatePrivateCallRate: Resource<out BaseResponse>) {
        when (updatePrivateCallRate) {
            is Resource.Loading -> viewModel.sendEvent(UiEvent.ShowLoading())
            is Resource.Success -> {
                viewModel.sendEvent(UiEvent.Success)
                // State changes only here, so a failed request leaves the dialog and
                // finalSelectedPrice unchanged.
                viewModel.commit(RatePerMinuteUpdated(ratePerMin))
            }
            is Resource.Error -> viewModel.sendEvent(UiEvent.ShowSnackBar(updatePrivateCallRate.message))
        }
    }
}
