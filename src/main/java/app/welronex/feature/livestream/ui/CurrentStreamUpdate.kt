/*
 * Reducer that replaces the current stream in the state with the data of a successful result, and
 * logs the commit first. The result must be a Success, or the cast throws.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.network.Resource
import app.welronex.feature.livestream.state.LiveStreamState
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import com.example.logger.SalsaLogger

class CurrentStreamUpdate(
    private val res: Resource<ForYouStreamListItemEntity>
) : (LiveStreamState) -> LiveStreamState {

    override fun invoke(current: LiveStreamState): LiveStreamState {
        SalsaLogger.d("StreamSocket", "State commit: updating currentStream")
        return current.copy(
            currentStream = (res as Resource.Success).data
        )
    }
}
