/*
 * Streams the sender's wallet data into WalletInfoCollector.
 */
package app.welronex.feature.chatdetails.ui

internal suspend fun ChatDetailsViewModel.loadWalletInfo() {
    val state = state.value
    val callerId = state.senderUser?.id

    // Skipped when no sender user is set yet.
    callerId?.let { id ->
        getWalletInfoUseCase(id).collect(WalletInfoCollector(this))
    }
}
