/*
 * Reducer for a loaded gift list: stores the pair (true, gifts) and clears the loading flag. The
 * result must be a Success, or the cast throws.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.network.Resource
import app.welronex.feature.livestream.state.LiveStreamState
import app.welronex.model.local.feature.gift.GiftEntity

class GiftListSuccessUpdate(
    private val res: Resource<List<GiftEntity>>
) : (LiveStreamState) -> LiveStreamState {

    override fun invoke(current: LiveStreamState): LiveStreamState = current.copy(
        isGiftListLoading = false,
        giftList = Pair(true, (res as Resource.Success).data),
    )
}
