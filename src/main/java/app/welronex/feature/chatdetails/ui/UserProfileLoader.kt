/*
 * Loads the profile of the state's senderUser by id and feeds each emission to a
 * UserProfileCollector.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.chatdetails.state.ChatDetailsEvent
import app.welronex.feature.chatdetails.state.ChatDetailsState

/**
 * Helper class to load user profile
 */
class UserProfileLoader(
    private val baseViewModel: BaseViewModel<ChatDetailsState, ChatDetailsEvent>,
    private val viewModel: ChatDetailsViewModel
) {
    suspend fun load() {
        val state = baseViewModel.state.value as ChatDetailsState
        // With no senderUser nothing is requested; the state is read once, at call time.
        state.senderUser?.let { user ->
            viewModel.getUserProfileByUserIdUseCase(user.id)
                .collect(UserProfileCollector(viewModel))
        }
    }
}
