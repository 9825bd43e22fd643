/*
 * Collects the user-profile flow for the given user id through GetUserProfileCollector, which
 * reports the outcome to onSuccess as true or false.
 */
package app.welronex.feature.auth.login.ui

import app.welronex.core.common.viewmodel.BaseViewModel

suspend fun LoginViewModel.getUserProfileAsyncWithState(
    baseViewModel: BaseViewModel<*, *>,
    viewModel: LoginViewModel,
    userId: Long,
    onSuccess: (Boolean) -> Unit
) {
    viewModel.getUserProfileByUserIdUseCase.invoke(userId).collect(
        GetUserProfileCollector(viewModel, onSuccess = onSuccess)
    )
}
