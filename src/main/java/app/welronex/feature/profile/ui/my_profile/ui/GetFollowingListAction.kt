/*
 * Builds a paged flow of the following list from a fixed first-page request and stores that flow
 * in MyProfileState. The flow is cached in the view model's scope, so collectors share the loaded
 * pages.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest

class GetFollowingListAction(
    private val model: BaseViewModel<*, *>,
    private val viewModel: MyProfileViewModel
) {
    /**
     * This function does not suspend; it only builds and stores the flow.
     */
    operator fun invoke() {
        val currentState = model.state.value as MyProfileState
        val request = FollowerFollowingListRequest(
            page = 1,
            limit = 20,
            search = ""
        )
        // Because of cachedIn, pages that have already loaded survive recollection, for example
        // after a configuration change, until viewModelScope is cancelled.
        val flow = viewModel.getFollowingListUseCase.invoke(
            request = request
        ).cachedIn(viewModel.viewModelScope)

        // Each call replaces the stored flow with a new one.
        viewModel.commit { prev ->
            prev.copy(
                followingList = flow
            )
        }
    }
}
