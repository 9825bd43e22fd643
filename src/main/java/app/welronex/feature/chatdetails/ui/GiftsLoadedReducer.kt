/*
 * Copies a successful gift list into ChatDetailsState, clearing the loading flag and marking the
 * list loaded.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.network.Resource
import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.local.feature.gift.GiftEntity

/**
 * Reducer that updates the UI state after successful gifts loading
 */
class GiftsLoadedReducer(
    private val resource: Resource<List<GiftEntity>>
) : (ChatDetailsState) -> ChatDetailsState {
    /**
     * Throws ClassCastException if the resource isn't Success.
     */
    override fun invoke(state: ChatDetailsState) = state.copy(
        isGiftListLoading = false,
        giftList = Pair(true, (resource as Resource.Success).data)
    )
}
