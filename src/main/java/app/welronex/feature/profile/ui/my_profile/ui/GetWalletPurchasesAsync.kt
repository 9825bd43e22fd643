/*
 * Loads the current user's wallet purchases by collecting the use case flow into a
 * WalletPurchasesCollector bound to this view model.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState

@Suppress("UNCHECKED_CAST")
internal suspend fun MyProfileViewModel.getWalletPurchasesAsync(baseViewModel: BaseViewModel<*, *>) {
    val state = (baseViewModel.state.value as MyProfileState)
    // When currentUserId is null, no request is made and the state stays unchanged.
    state.currentUserId?.let { currentUserId ->
        getWalletPurchasesUseCase(currentUserId).collect(WalletPurchasesCollector(this))
    }
}
