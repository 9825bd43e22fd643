/*
 * Reducer that copies the state with the creator's per-minute rate taken from a successful profile
 * result; a non-Success result makes the cast throw ClassCastException.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.network.Resource
import app.welronex.feature.livestream.state.LiveStreamState
import app.welronex.model.local.feature.profile.UserEntity

class CreatorProfileUpdate(
    private val res: Resource<UserEntity>
) : (LiveStreamState) -> LiveStreamState {

    override fun invoke(current: LiveStreamState): LiveStreamState = current.copy(
        creatorRatePerMin = (res as Resource.Success).data.ratePerMin
    )
}
