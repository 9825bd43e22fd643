/*
 * Turns wallet loading results into view-model state. Loading is ignored, and Success is committed
 * through WalletInfoLoadedState.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.wallet.WalletEntity
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

internal class WalletInfoCollector(private val viewModel: ChatDetailsViewModel) :
    FlowCollector<Resource<WalletEntity>> {
        override suspend fun emit(walletResult: Resource<WalletEntity>) {
            when (walletResult) {
                is Resource.Loading -> {  }
                is Resource.Success -> {
                    SalsaLogger.d("CJ", "getWalletInfo: ${walletResult.data}")
                    viewModel.commit(WalletInfoLoadedState(walletResult))
                }

                is Resource.Error -> {
                    // On error, walletInfo becomes Pair(true, null) with no wallet. The error
                    // message is then sent to the UI as a snack bar event.
                    viewModel.commit {
                        copy(walletInfo = Pair(true, null))
                    }
                    viewModel.sendEvent(UiEvent.ShowSnackBar(walletResult.message))
                }
            }
        }
    }
