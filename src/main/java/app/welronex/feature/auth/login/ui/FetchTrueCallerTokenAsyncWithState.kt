/*
 * Builds a token request from the client id, authorization code and code verifier, then collects
 * the token use case flow through FetchTrueCallerTokenCollector.
 */
package app.welronex.feature.auth.login.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.feature.auth.request.TrueCallerTokenRequest

import com.example.logger.SalsaLogger

suspend fun LoginViewModel.fetchTrueCallerTokenAsyncWithState(
    baseViewModel: BaseViewModel<*, *>,
    viewModel: LoginViewModel,
    clientId: String,
    code: String,
    codeVerifier: String
) {
    // Debug-logs the line number of the stack frame at index 2 under the token tag.
    SalsaLogger.d(
        "fetchTrueCallerUserToken",
        "Line: ${Thread.currentThread().stackTrace[2].lineNumber}"
    )

    val request = TrueCallerTokenRequest(
        clientId = clientId,
        code = code,
        codeVerifier = codeVerifier
    )
    viewModel.trueCallerTokenFetchingUseCase.invoke(request).collect(
        FetchTrueCallerTokenCollector(viewModel)
    )
}
