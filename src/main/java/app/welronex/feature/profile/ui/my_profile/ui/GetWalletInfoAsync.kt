/*
 * Loads wallet info for the current user by collecting the wallet use case flow into a
 * WalletInfoCollector bound to this view model.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState

@Suppress("UNCHECKED_CAST")
internal suspend fun MyProfileViewModel.getWalletInfoAsync(baseViewModel: BaseViewModel<*, *>) {
    val state = (baseViewModel.state.value as MyProfileState)
    // When currentUserId is null, no request is made and the state stays unchanged.
    state.currentUserId?.let { currentUserId ->
        getWalletInfoUseCase(currentUserId).collect(WalletInfoCollector(this))
    }
}
