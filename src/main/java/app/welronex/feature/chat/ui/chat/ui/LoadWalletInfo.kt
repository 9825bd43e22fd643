/*
 * Fetches wallet info for the current user and stores it as a pair whose first value becomes true
 * once a success or an error arrives.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource

internal suspend fun asyncWithStateGetWalletInfo(model: ChatViewModel): Unit = with(model) {
    val currentUser = state.value.currentUser ?: return
    getWalletInfoUseCase(currentUser.id).collect { response ->
        when (response) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                commit {
                    copy(
                        walletInfo = Pair(true, response.data)
                    )
                }
            }

            is Resource.Error -> {
                commit {
                    // On error the first value is still true but the data is null, and the message
                    // then goes to a snackbar.
                    copy(
                        walletInfo = Pair(true, null)
                    )
                }
                sendEvent(UiEvent.ShowSnackBar(response.message))
            }
        }
    }
}
