package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState

suspend fun followCheckState(base: BaseViewModel<*, *>, viewModel: ForYouViewModel) {
    val st = base.state.value as ForYouState

    // The previewed user is checked; without one nothing is checked, and isFollowing keeps its
    // previous value.
    val user = st.user.second ?: return
    val nisfollowing = viewModel.protoBuff.getIsFollowingUser(user.id)
    println("ForYouViewModel.followCheck ... $nisfollowing")
    viewModel.commit { state ->
        state.copy(
            isFollowing = nisfollowing,
        )
    }
}
