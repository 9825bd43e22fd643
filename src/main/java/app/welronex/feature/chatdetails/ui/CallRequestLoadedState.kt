/*
 * Reducer for a successful call-request lookup: it sets receiver to (true, profile), replacing the
 * previous pair and keeping every other state field through copy.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.network.Resource
import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.local.feature.profile.UserEntity

internal class CallRequestLoadedState(
    private val resource: Resource.Success<UserEntity>
) : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState) = state.copy(
        receiver = Pair(true, resource.data)
    )
}
