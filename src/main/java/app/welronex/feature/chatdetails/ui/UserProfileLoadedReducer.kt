package app.welronex.feature.chatdetails.ui

import app.welronex.core.network.Resource
import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.local.feature.profile.UserEntity

/**
 * Reducer that updates the UI state after successful user profile loading
 */
class UserProfileLoadedReducer(
    private val resource: Resource<UserEntity>
) : (ChatDetailsState) -> ChatDetailsState {
    /**
     * Valid only for Resource.Success; other subtypes make the cast throw. Only currentUser is
     * replaced.
     */
    override fun invoke(state: ChatDetailsState) = state.copy(
        currentUser = (resource as Resource.Success).data
    )
}
