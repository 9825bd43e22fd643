/*
 * Collects the auth-methods use case flow through a FetchAuthMethodsCollector, suspending until
 * the flow completes.
 */
package app.welronex.feature.auth.login.ui

import app.welronex.core.common.viewmodel.BaseViewModel

suspend fun LoginViewModel.fetchAuthMethodsAsyncWithState(
    baseViewModel: BaseViewModel<*, *>,
    viewModel: LoginViewModel
) {
    viewModel.getAuthMethodsListUseCase.invoke().collect(FetchAuthMethodsCollector(viewModel))
}
