/*
 * Follows a user through followUserUseCase and mirrors the outcome: Success sets isFollowing to
 * true and records the id in protoBuff, while Error sets it to false and shows the message in a
 * snackbar.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.local.feature.profile.UserEntity

suspend fun followUserState(base: BaseViewModel<*, *>, user: UserEntity?, viewModel: ForYouViewModel) {
    val st = base.state.value as ForYouState

    // A null user skips the call, leaving state untouched.
    user?.let { nuser ->
        viewModel.followUserUseCase(nuser.id).collect { state ->

            when (state) {
                is Resource.Loading -> {
                }

                is Resource.Success -> {

                    viewModel.commit { suste ->
                        suste.copy(
                            isFollowing = true
                        )

                    }
                    // st was read before collecting, so this prints isFollowing from the start of
                    // the call.
                    println("ForYouViewModel.followUser ... ${st.isFollowing}")
                    viewModel.protoBuff.saveFollowingUserId(nuser.id)

                }

                is Resource.Error -> {

                    viewModel.commit { sterr -> sterr.copy(isFollowing = false) }
                    viewModel.sendEvent(UiEvent.ShowSnackBar(state.message))
                }
            }
        }
    }
}
