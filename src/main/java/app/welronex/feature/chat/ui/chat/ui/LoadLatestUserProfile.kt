/*
 * Reloads the current user's profile using the id already in state, storing it on success and
 * clearing it on error, for every emission of the flow.
 */
package app.welronex.feature.chat.ui.chat.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import com.example.logger.SalsaLogger

internal suspend fun asyncWithStateGetLatestUserProfile(model: ChatViewModel): Unit = with(model) {
    // With no current user there is no id to query, so nothing runs.
    val currentUser = state.value.currentUser ?: return
    getUserProfileByUserIdUseCase(currentUser.id)
        .collect { result ->
            when (result) {
                is Resource.Loading -> Unit
                is Resource.Success -> {
                    sendEvent(UiEvent.Success)
                    commit { copy(currentUser = result.data) }
                    // A null profile makes this comparison false, so presence is observed only
                    // when a profile arrives with the flag set.
                    if (result.data?.useReceiverBalance == true) {
                        startObservingPresence(result.data.id)
                    }
                    SalsaLogger.d("currentUserData", "for you " + result.data.allowToSeeOnlineUsers.toString())
                    SalsaLogger.d("currentUser", result.data.toString())
                }

                is Resource.Error -> {
                    // Clearing the user makes the wallet and chat-list loaders, which read
                    // currentUser, return early.
                    commit { copy(currentUser = null) }
                    sendEvent(UiEvent.ShowSnackBar(result.message))
                }
            }
        }
}
