/*
 * Maps wallet Resources onto state: a success stores the wallet, an error stores an empty wallet
 * and shows the error message in a snackbar, and Loading changes nothing.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.wallet.WalletEntity

import kotlinx.coroutines.flow.FlowCollector

class WalletInfoCollector(private val viewModel: ForYouViewModel) : FlowCollector<Resource<WalletEntity>> {
    override suspend fun emit(value: Resource<WalletEntity>) {
        when (value) {
            is Resource.Loading -> {
            }
            is Resource.Success -> { viewModel.commit(WalletInfoSuccessReducer(value))
            }
            is Resource.Error -> { val error = (value); viewModel.commit(WalletInfoErrorReducer); viewModel.sendEvent(UiEvent.ShowSnackBar(error.message))
            }
        }
    }
}
