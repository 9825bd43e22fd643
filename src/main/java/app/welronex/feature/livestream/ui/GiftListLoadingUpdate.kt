/*
 * Reducer that only turns the gift-list loading flag on and leaves every other field unchanged.
 */
package app.welronex.feature.livestream.ui

import app.welronex.feature.livestream.state.LiveStreamState

object GiftListLoadingUpdate : (LiveStreamState) -> LiveStreamState {

    override fun invoke(current: LiveStreamState): LiveStreamState = current.copy(
        isGiftListLoading = true
    )
}
