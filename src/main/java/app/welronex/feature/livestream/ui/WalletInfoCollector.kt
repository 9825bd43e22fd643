/*
 * Stores wallet results in the view model's walletInfo pair and runs an optional callback when a
 * wallet arrives. Success sets (true, wallet) and then calls onSuccess, Error sets (false, null)
 * and shows a snackbar, and Loading changes nothing.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.wallet.WalletEntity

import kotlinx.coroutines.flow.FlowCollector

internal class WalletInfoCollector(
    private val viewModel: LiveStreamViewModel,
    private val onSuccess: (() -> Unit)?
): FlowCollector<Resource<WalletEntity>> {
    override suspend fun emit(value: Resource<WalletEntity>) {
        when (value){
            is Resource.Loading -> {
            }

            is Resource.Success -> {
                viewModel.commit {
                    copy(
                        walletInfo = Pair(
                            true,
                            value.data
                        )
                    )
                }
                // Called only after the commit is issued, and again on each Success emission, so a
                // flow that emits two successes runs the callback twice.
                onSuccess?.invoke()

            }

            is Resource.Error -> {
                viewModel.commit {
                    copy(
                        walletInfo = Pair(
                            false,
                            null,
                        )
                    )
                }
                viewModel.sendUi(
                    UiEvent.ShowSnackBar(
                        message = value.message,
                    )
                )
            }
        }
    }
}
