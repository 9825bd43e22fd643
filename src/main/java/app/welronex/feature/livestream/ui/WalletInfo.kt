/*
 * Fetches the wallet of the signed-in user by the currentUser id and collects it into
 * WalletInfoCollector, passing onSuccess through; without a current user it logs an error and does
 * nothing.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.livestream.state.LiveStreamState

import com.example.logger.SalsaLogger

internal suspend fun collectWalletInfo(
    base: BaseViewModel<LiveStreamState, *>,
    viewModel: LiveStreamViewModel,
    onSuccess: (() -> Unit)?
) {
    val senderId = (viewModel.state.value as LiveStreamState).currentUser?.id

    if (senderId == null) {
        SalsaLogger.e("Wallet", "currentUser is null — cannot fetch wallet info")
        return
    }

    viewModel.getWalletInfoUseCase(senderId).collect(WalletInfoCollector(viewModel, onSuccess))
}
