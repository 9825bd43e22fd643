/*
 * Reacts to each auth-methods fetch emission: loading sends a spinner event, success records which
 * login providers exist and commits the list into state, and error commits a failed state, reports
 * analytics and shows the message.
 */
package app.welronex.feature.auth.login.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.auth.AuthMethodEntity

import com.example.analytics.AnalyticsTracker

import kotlinx.coroutines.flow.FlowCollector

class FetchAuthMethodsCollector(
    private val viewModel: LoginViewModel
) : FlowCollector<Resource<List<AuthMethodEntity>>> {
    override suspend fun emit(value: Resource<List<AuthMethodEntity>>) {
        when (value) {
            is Resource.Loading -> {
                viewModel.sendEvent(UiEvent.ShowLoading())
            }

            is Resource.Success -> {
                val list = value.data
                // Matching ignores case, so an entry named "TrueCaller" or "TRUECALLER" sets the
                // flag.
                viewModel.isTrueCallerAvailable = list.any { it.name.equals("truecaller", true) }
                viewModel.isWhatsAppAvailable = list.any { it.name.equals("whatsapp", true) }
                viewModel.commit(FetchAuthMethodsCommit(list))
                viewModel.sendEvent(UiEvent.Success)
            }

            is Resource.Error -> {
                viewModel.commit(FetchAuthMethodsErrorCommit)
                AnalyticsTracker.trackLoginError(
                    userId = "",
                    errorType = viewModel.state.value.loginMethod?.name ?: "UNKNOWN",
                    sourceScreen = "Login Screen"
                )

                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
