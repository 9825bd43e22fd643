/*
 * Sends a block or unblock request for the chat's receiver, and passes each state of the response
 * to a collector that updates the screen.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.feature.profile.request.BlockUserRequest

internal suspend fun ChatDetailsViewModel.blockUnBlockUserAction(block: Boolean) {
    val myState = state.value as ChatDetailsState
    // If no receiver is loaded, the function returns before any request is built.
    val receiver = myState.receiver.second as UserEntity?
    if (receiver == null) return
    val request = BlockUserRequest(
        receiver.id,
        block
    )
    blockUserUseCase(request).collect(BlockUnBlockUserCollector(this, block))
}
