/*
 * Routes each wallet-purchases Resource to the view model: a success commits
 * WalletPurchasesSuccess, an error commits WalletPurchasesError and shows a snackbar, and loading
 * changes nothing.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.WalletPurchaseEntity

import kotlinx.coroutines.flow.FlowCollector

internal class WalletPurchasesCollector(
    private val viewModel: MyProfileViewModel
) : FlowCollector<Resource<out List<WalletPurchaseEntity>>> {
    override suspend fun emit(value: Resource<out List<WalletPurchaseEntity>>) {
        when (value) {
            is Resource.Success -> viewModel.commit(WalletPurchasesSuccess(value))
            is Resource.Loading -> Unit
            is Resource.Error -> {
                // The state update is committed before the snackbar event carrying the error
                // message is sent.
                viewModel.commit(WalletPurchasesError)
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
