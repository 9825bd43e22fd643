/*
 * Handles each user-profile emission: success persists the profile, stores its id on the view
 * model, sends Success and calls onSuccess(true); error reports analytics, shows the message and
 * calls onSuccess(false).
 */
package app.welronex.feature.auth.login.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity

import com.example.analytics.AnalyticsTracker

import kotlinx.coroutines.flow.FlowCollector

class GetUserProfileCollector(
    private val viewModel: LoginViewModel,
    private val onSuccess: (Boolean) -> Unit
) : FlowCollector<Resource<UserEntity>> {
    override suspend fun emit(result: Resource<UserEntity>) {
        // Loading is ignored, so no spinner event is sent for this fetch.
        when (result) {
            is Resource.Loading -> {
            }
            is Resource.Success -> {
                // The profile is saved and its id stored before onSuccess runs, so the callback
                // sees both already set.
                viewModel.protoBuff.saveUserState(result.data)
                viewModel.userIdFinal = result.data.id
                viewModel.sendEvent(UiEvent.Success)
                onSuccess(true)
            }
            is Resource.Error -> {
                AnalyticsTracker.trackLoginError(
                    userId = "",
                    errorType = viewModel.state.value.loginMethod?.name ?: "UNKNOWN",
                    sourceScreen = "Login Screen"
                )
                viewModel.sendEvent(UiEvent.ShowSnackBar(result.message))
                onSuccess(false)
            }
        }
    }
}
