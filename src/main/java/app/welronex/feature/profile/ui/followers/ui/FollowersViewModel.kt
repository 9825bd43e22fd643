/*
 * Backs the followers screen: it loads a paged follower list on creation, keeps it in
 * FollowersState, turns FollowersEvent values from the UI into work, and reports navigation and
 * errors as UiEvent values. The list is held in state as a cached paging flow. Follow and remove
 * actions do not refetch; after the server reports success, they wrap that flow with a per-row
 * transform. Calling GetFollowerList again replaces the flow and drops any earlier transforms.
 */
package app.welronex.feature.profile.ui.followers.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowerListUseCase
import app.welronex.domain.usecase.feature.profile.RemoveFollowerUseCase
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.feature.profile.ui.followers.state.FollowersEvent
import app.welronex.feature.profile.ui.followers.state.FollowersState
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest

import com.example.analytics.AnalyticsTracker

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class FollowersViewModel @Inject constructor(
    private val getFollowerListUseCase: GetFollowerListUseCase,
    private val followUserUseCase: FollowUserUseCase,
    private val unFollowUserUseCase: UnFollowUserUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val removeFollowerUseCase: RemoveFollowerUseCase
) : BaseViewModel<FollowersState, FollowersEvent>() {

    /**
     * Starts loading as soon as the view model is built, so state holds a list flow before the UI
     * sends any event.
     */
    init {
        getFollowerList()
    }

    override fun defaultState(): FollowersState = FollowersState()

    /**
     * The chat details case forwards event.chatInfo as navigation data and uses the route string
     * as both route and key.
     */
    override fun onEvent(event: FollowersEvent) {
        when (event) {
            is FollowersEvent.NavigateBack -> sendEvent(UiEvent.NavigateBack)
            is FollowersEvent.GetFollowerList -> getFollowerList()
            is FollowersEvent.FollowBackUser -> followUser(event.follower)
            is FollowersEvent.RemoveFollower -> removeFollower(event.userId)
            is FollowersEvent.NavigateToChatDetailsScreen -> {

                viewModelScope.launch{
                    val args = state.value

                    sendEvent(
                        UiEvent.Navigate(
                            route=ChatDetailsNavigation.ChatDetails.route,
                            data = event.chatInfo,
                            key = ChatDetailsNavigation.ChatDetails.route
                        )
                    )
                }


            }
        }
    }

    /**
     * Forwards a navigation request that did not come through onEvent, again reusing the route as
     * the key.
     */
    override fun navigateFromActivity(route: String, data: Any?) {
        sendEvent(
            UiEvent.NavigateFromActivity(
                route = route,
                data = data,
                key = route
            )
        )
    }

    /**
     * Requests the first page with a page size of 10. cachedIn ties the returned paging flow to
     * viewModelScope, so loaded pages are shared by collectors and kept until the view model is
     * cleared.
     */
    private fun getFollowerList() = viewModelScope.launch {
        val args = state.value
        val request = FollowerFollowingListRequest(
            limit = 10,
            page = 1,
            search = ""
        )
        val followerList = getFollowerListUseCase.invoke(request).cachedIn(viewModelScope)
        commit { copy(followerList = followerList) }
    }

    private fun followUser(follower: FollowerFollowingEntity) = viewModelScope.launch {
        val args = state.value
        // The use case emits Resource values. Loading is ignored and Error shows its message in a
        // snackbar, so only Success changes local data.
        followUserUseCase.invoke(follower.userid).collect { result ->
            when (result) {
                is Resource.Success -> {
                    // Stores the followed id in the proto store before the visible list is
                    // updated.
                    protoBuff.saveFollowingUserId(follower.userid)
                    // first() reads the stored user state once for the analytics payload instead
                    // of observing it.
                    val userEntity = protoBuff.getUserState().first()
                    AnalyticsTracker.trackFollowButtonClicked(
                        userId = userEntity.id.toString(),
                        userName = userEntity.username.orEmpty(),
                        creatorId = follower.userid.toString(),
                        creatorName = follower.username,
                        followedCreator = true,
                        sourceScreen = "Followers screen"
                    )
                    // For example, following user 42 makes every row with userid 42 come out with
                    // isFollowing = true. Each follow adds another map layer on top of the flow
                    // currently in state.
                    commit {
                        copy(followerList = followerList.map { pagingData ->
                            pagingData.map { user ->
                                if (user.userid == follower.userid) user.copy(isFollowing = true) else user
                            }
                        })
                    }
                }

                is Resource.Error -> sendEvent(UiEvent.ShowSnackBar(result.message))
                is Resource.Loading -> {}
            }
        }
    }

    private fun removeFollower(userId: Long) = viewModelScope.launch {
        val args = state.value
        removeFollowerUseCase.invoke(userId).collect { result ->
            when (result) {
                is Resource.Success -> {
                    // Same in-place rewrite as for follow, but the matching row is dropped from
                    // the list.
                    commit {
                        // For example, removing user 42 filters rows with userid 42 out of every
                        // PagingData the flow emits.
                        copy(followerList = followerList.map { pagingData ->
                            pagingData.filter { user -> user.userid != userId }
                        })
                    }
                }

                is Resource.Error -> sendEvent(UiEvent.ShowSnackBar(result.message))
                is Resource.Loading -> {}
            }
        }
    }

}
