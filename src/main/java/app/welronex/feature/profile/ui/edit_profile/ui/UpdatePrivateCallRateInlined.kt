/*
 * Sends the chosen per-minute rate to the update use case and collects each result into
 * UpdatePrivateCallRateCollector, which changes state only on success. The rate travels as a
 * string, so 30 is sent as "30", and once accepted it is stored as finalSelectedPrice 30.
 */
package app.welronex.feature.profile.ui.edit_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.profile.ui.edit_profile.state.EditProfileState
import app.welronex.model.remote.feature.profile.request.UpdateRatePerMinuteRequest
import app.welronex.domain.usecase.feature.profile.UpdateRatePerMinuteUseCase

class UpdatePrivateCallRateInlined(
    private val baseViewModel: BaseViewModel<*, *>,
    private val viewModel: EditProfileViewModel,
    private val ratePerMin: Int
) {
    suspend fun updatePrivateCallRate() {
        val currentState = baseViewModel.state.value as EditProfileState
        viewModel.updateProfileRatePerMinUseCase(
            UpdateRatePerMinuteRequest(ratePerMin.toString())
        ).collect(UpdatePrivateCallRateCollector(viewModel, ratePerMin))
    }
}

/**
 * The same view model is passed both as the base view model and as the typed one.
 */
internal suspend fun UpdateRatePerMinuteUseCase.updatePrivateCallRateAsync(viewModel: EditProfileViewModel, ratePerMin: Int) =
    UpdatePrivateCallRateInlined(viewModel, viewModel, ratePerMin).updatePrivateCallRate()
