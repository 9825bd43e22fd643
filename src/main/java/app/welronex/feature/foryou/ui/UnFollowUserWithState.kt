/*
 * Unfollows the given user by collecting the unfollow use case's flow into an
 * UnFollowUserCollector. The collector gets the view model, the state snapshot taken before the
 * call and that user. A null user does nothing.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.local.feature.profile.UserEntity

suspend fun ForYouViewModel.unFollowUserWithState(baseViewModel: BaseViewModel<*, *>, userInfo: UserEntity?, viewModel: ForYouViewModel) {
    val state = baseViewModel.state.value as ForYouState
    userInfo?.let {
        viewModel.unFollowUserUseCase.invoke(it.id).collect(
            UnFollowUserCollector<Unit>(
                viewModel = viewModel,
                state = state,
                creator = userInfo
            )
        )
    }
}
