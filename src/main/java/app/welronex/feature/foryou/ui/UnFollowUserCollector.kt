/*
 * Handles the result of an unfollow request for the For You screen. On success it clears the
 * following flag and removes the creator's id from the stored following list. On an error it sets
 * the flag back and shows the error message in a snackbar. Loading leaves everything unchanged.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.common.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal class UnFollowUserCollector<T>(
    private val viewModel: ForYouViewModel,
    private val state: ForYouState,
    private val creator: UserEntity
) : FlowCollector<Resource<out BaseResponse>> {
    override suspend fun emit(value: Resource<out BaseResponse>) {
        when (value) {
            is Resource.Loading -> {}

            is Resource.Success -> {
                viewModel.commit { copy(isFollowing = false) }
                // state is the object given at construction, not the state just committed, so this
                // prints the value it held then.
                println("ForYouViewModel.followUser ... ${state.isFollowing}")
                viewModel.protoBuff.removeFollowingUserId(userId = creator.id)
            }

            is Resource.Error -> {
                // On failure the creator is treated as still followed, so isFollowing goes back to
                // true.
                viewModel.commit { copy(isFollowing = true) }
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
