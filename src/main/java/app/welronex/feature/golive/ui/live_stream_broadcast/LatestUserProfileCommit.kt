/*
 * Reducer that puts the fetched profile into currentUser. The resource must be a Resource.Success,
 * because any other variant makes the cast throw when the commit is applied.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity

internal class LatestUserProfileCommit(
    private val resource: Resource<UserEntity>
) : (LiveStreamBroadcastState) -> LiveStreamBroadcastState {
    override fun invoke(commit: LiveStreamBroadcastState): LiveStreamBroadcastState {
        return commit.copy(
            currentUser = (resource as Resource.Success).data,
        )
    }
}
