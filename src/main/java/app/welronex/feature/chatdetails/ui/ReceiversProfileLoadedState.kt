/*
 * Reducer that stores a successful receiver-profile result as receiver (true, profile), replacing
 * any receiver pair the state held before.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.network.Resource
import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.local.feature.profile.UserEntity

internal class ReceiversProfileLoadedState(
    private val resource: Resource.Success<UserEntity>
) : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState) = state.copy(
        receiver = Pair(true, resource.data)
    )
}
