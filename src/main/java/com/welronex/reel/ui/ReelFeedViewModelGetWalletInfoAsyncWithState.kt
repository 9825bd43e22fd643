/*
 * Loads wallet info for the current sender user and mirrors each Resource emission into state:
 * Success stores the data, Error stores null and shows a snackbar, and Loading only logs.
 */
package com.welronex.reel.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import com.example.logger.SalsaLogger

private suspend fun ReelFeedViewModel.getWalletInfoAsyncWithState() {
    // Without a sender user no request is made and walletInfo keeps its previous value.
    val userId = state.value.senderUser?.id ?: return

    getWalletInfoUseCase(userId).collect { resource ->
        when (resource) {
            is Resource.Loading -> {
                SalsaLogger.d("CJ", "getWalletInfo: loading")
            }
            is Resource.Success -> {
                SalsaLogger.d("CJ", "getWalletInfo: ${resource.data}")
                // The first element of walletInfo is true on both Success and Error, so it marks
                // that a response arrived; only the second element tells the two outcomes apart.
                commit {
                    copy(
                        walletInfo = Pair(
                            true,
                            resource.data
                        )
                    )
                }
            }
            is Resource.Error -> {
                SalsaLogger.d("CJ", "getWalletInfo: error ${resource.message}")
                commit {
                    copy(
                        walletInfo = Pair(
                            true,
                            null
                        )
                    )
                }
                sendEvent(UiEvent.ShowSnackBar(resource.message))
            }
        }
    }
}
