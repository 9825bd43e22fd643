/*
 * Builds a paged photo stream for the user held in the second slot of state.user and stores it in
 * state; when that slot is null, nothing changes.
 */
package app.welronex.feature.foryou.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.remote.feature.profile.request.UserMediaQuery

class UserPhotosAsyncWithState(private val baseViewModel: BaseViewModel<*, *>, private val viewModel: ForYouViewModel) {
    fun run() { val u = (baseViewModel.state.value as ForYouState).user.second; if (u != null) {
                val query = UserMediaQuery("photo", 1, 20)
                // cachedIn ties the paging cache to viewModelScope, so the UI can collect the
                // stream again without reloading pages it already has.
                val photosList = viewModel.getUserPhotosUseCase.invoke(u.id, query).cachedIn(viewModel.viewModelScope)
                viewModel.commit(UserPhotosReducer(photosList))
            } }
}
