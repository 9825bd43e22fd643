/*
 * Maps each wallet-info Resource onto the view model: a success or an error is committed as a
 * state reducer, and loading emissions are ignored.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.wallet.WalletEntity

import kotlinx.coroutines.flow.FlowCollector

internal class WalletInfoCollector(
    private val viewModel: MyProfileViewModel
) : FlowCollector<Resource<WalletEntity>> {
    override suspend fun emit(value: Resource<WalletEntity>) {
        when (value) {
            is Resource.Success -> viewModel.commit(WalletInfoSuccess(value))
            is Resource.Loading -> Unit
            is Resource.Error -> {
                // The state is marked loaded with no wallet before the snackbar event shows the
                // error message.
                viewModel.commit(WalletInfoError)
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
