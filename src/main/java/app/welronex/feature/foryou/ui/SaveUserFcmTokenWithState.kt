/*
 * Sends the stored push token through saveUserFcmTokenUseCase and routes each result to a
 * SaveUserFcmTokenCollector.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.feature.profile.request.UserFcmTokenData

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.first

internal suspend fun saveUserFcmTokenWithState(baseViewModel: BaseViewModel<*, *>, viewModel: ForYouViewModel) {
    val state = baseViewModel.state.value as ForYouState
    val token = viewModel.preferencesRepository.getFCmToken().first()
    SalsaLogger.d("TAG", "saveUserFcmToken1: ${token}")
    // The token is read from preferences again here, taking the flow's first value, and is
    // converted with toString before being wrapped in UserFcmTokenData.
    viewModel.saveUserFcmTokenUseCase(
        UserFcmTokenData(
            viewModel.preferencesRepository.getFCmToken().first().toString()
        )
    ).collect(SaveUserFcmTokenCollector(viewModel))
}
