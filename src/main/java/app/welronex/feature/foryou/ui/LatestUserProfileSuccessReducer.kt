/*
 * Stores the fetched profile as currentUser; a Success whose data is null would also leave
 * currentUser null, just as the error path does.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.local.feature.profile.UserEntity

class LatestUserProfileSuccessReducer(private val resource: Resource.Success<UserEntity>) : (ForYouState) -> ForYouState { override fun invoke(state: ForYouState): ForYouState {
        return state.copy(currentUser = resource.data)
    } }
