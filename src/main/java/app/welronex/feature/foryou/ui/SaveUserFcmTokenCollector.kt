/*
 * Handles the result of saving the push token. On success it records in preferences that the token
 * is registered. On error it shows the message in a snackbar. Loading is ignored.
 */
package app.welronex.feature.foryou.ui

import androidx.lifecycle.viewModelScope

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SaveUserFcmTokenCollector(private val viewModel: ForYouViewModel) : FlowCollector<Resource<out BaseResponse?>> {
    override suspend fun emit(response: Resource<out BaseResponse?>) {
        when (response) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                SalsaLogger.d("TAG", "saveUserFcmToken: ")
                // The preference write runs in a new coroutine on viewModelScope, so emit returns
                // without waiting for it to finish.
                viewModel.viewModelScope.launch {
                    viewModel.preferencesRepository.setIsFcmRegistered(true)
                }
            }
            is Resource.Error -> {
                viewModel.sendEvent(UiEvent.ShowSnackBar(response.message))
            }
        }
    }
}
