/*
 * Reducer for a failed gift fetch: marks the list as not loaded with no gifts, and stops loading.
 */
package app.welronex.feature.livestream.ui

import app.welronex.feature.livestream.state.LiveStreamState

object GiftListErrorUpdate : (LiveStreamState) -> LiveStreamState {

    override fun invoke(current: LiveStreamState): LiveStreamState = current.copy(
        giftList = Pair(false, null),
        isGiftListLoading = false
    )
}
