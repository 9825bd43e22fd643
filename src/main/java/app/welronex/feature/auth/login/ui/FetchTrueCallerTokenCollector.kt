/*
 * Handles each TrueCaller token-exchange emission: loading sends a spinner event, success logs and
 * hands the access token to performTrueCallerLogin, and error logs the message, shows it in a
 * snackbar and reports a login error to analytics.
 */
package app.welronex.feature.auth.login.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.auth.TrueCallerTokenEntity

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

class FetchTrueCallerTokenCollector(
    private val viewModel: LoginViewModel
) : FlowCollector<Resource<TrueCallerTokenEntity>> {
    override suspend fun emit(result: Resource<TrueCallerTokenEntity>) {
        when (result) {
            is Resource.Loading -> {
                viewModel.sendEvent(UiEvent.ShowLoading())
            }

            is Resource.Success -> {
                SalsaLogger.d(
                    "fetchTrueCallerUserToken",
                    "Line: ${Thread.currentThread().stackTrace[2].lineNumber} - Token fetched successfully"
                )
                // No event is sent or state committed here, so any later UI change comes from
                // performTrueCallerLogin.
                viewModel.performTrueCallerLogin(result.data.accessToken)
            }

            is Resource.Error -> {
                SalsaLogger.d(
                    "fetchTrueCallerUserToken",
                    "Line: ${Thread.currentThread().stackTrace[2].lineNumber} - Error fetching token: ${result.message}"
                )
                // Here the snackbar is sent before the analytics call, the reverse of the order in
                // the other collectors.
                viewModel.sendEvent(UiEvent.ShowSnackBar(result.message))

                AnalyticsTracker.trackLoginError(
                    userId = "",
                    errorType = viewModel.state.value.loginMethod?.name ?: "UNKNOWN",
                    sourceScreen = "Login Screen"
                )
            }
        }
    }
}
