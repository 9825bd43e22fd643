package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState

suspend fun followCheckState(base: BaseViewModel<*, *>, viewModel: ForYouViewModel) {
    val st = base.state.value as ForYouState

    // Without a current user nothing is checked, and isFollowing keeps its previous value.
    val user = st.currentUser ?: return
    val nisfollowing = viewModel.protoBuff.getIsFollowingUser(user.id)
    println("ForYouViewModel.followCheck ... $nisfollowing")
    viewModel.commit { state ->
        state.copy(
            isFollowing = nisfollowing,
        )
    }
}
