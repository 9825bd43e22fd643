/*
 * Reducer that stores the stream's diamond count as a string on the current user, using 0 when the
 * count is null. A null currentUser stays null.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.network.Resource
import app.welronex.model.local.stream.ForYouStreamListItemEntity

class LiveStreamUpdate(private val res: Resource<ForYouStreamListItemEntity>) :
    (LiveStreamBroadcastState) -> LiveStreamBroadcastState {
    /**
     * res is cast to Success, so only success results may be passed in.
     */
    override fun invoke(state: LiveStreamBroadcastState): LiveStreamBroadcastState =
        state.copy(
            currentUser = state.currentUser?.copy(
                diamondsEarned = ((res as Resource.Success).data?.diamondCount
                    ?: 0L).toString()
            )
        )
}
