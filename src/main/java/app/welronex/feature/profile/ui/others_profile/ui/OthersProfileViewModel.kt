/*
 * Drives the screen that shows another user's profile by turning UI events into state commits and
 * one-off UI events. The user id must be set first. Loading the profile then fans out into
 * follow-status, wallet, photo and reel loads, and these read the loaded user back from state.
 * Follow and unfollow calls update both the screen state and the locally stored set of followed
 * ids, so a later follow check agrees with the server result. Analytics calls read the signed-in
 * viewer from the proto data store at the moment they fire.
 */
package app.welronex.feature.profile.ui.others_profile.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.chat.GetOrCreateChatUseCase
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetUserPhotosUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.feature.profile.GetUserReelsUseCase
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.feature.profile.ui.others_profile.state.OthersProfileEvent
import app.welronex.feature.profile.ui.others_profile.state.OthersProfileState
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest
import app.welronex.model.remote.feature.profile.request.UserMediaQuery

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@HiltViewModel
class OthersProfileViewModel @Inject constructor(
    private val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    private val getUserPhotosUseCase: GetUserPhotosUseCase,
    private val getUserReelsUseCase: GetUserReelsUseCase,
    private val followUserUseCase: FollowUserUseCase,
    private val unFollowUserUseCase: UnFollowUserUseCase,
    private val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val getFollowingListUseCase: GetFollowingListUseCase,
    private val getOrCreateChatUseCase: GetOrCreateChatUseCase
) : BaseViewModel<OthersProfileState, OthersProfileEvent>() {

    override fun defaultState() = OthersProfileState()

    /**
     * Routes each event to a handler. Most handlers launch their own coroutine in viewModelScope,
     * so several loads can run at once and each commits its own slice of state.
     */
    override fun onEvent(event: OthersProfileEvent) {
        when (event) {
            is OthersProfileEvent.SetUserId -> onSetUserId(event.userId)
            OthersProfileEvent.NavigateBack -> sendEvent(UiEvent.NavigateBack)
            OthersProfileEvent.GetUserProfile -> getUserProfile()
            is OthersProfileEvent.GetUserPhotos -> getUserPhotos()
            is OthersProfileEvent.GetUserReels -> getUserReels()
            is OthersProfileEvent.NavigateToChatDetailsScreen -> {
                // Sends a navigation event carrying the event's chat info, keyed by the chat
                // details route, and logs the call.
                viewModelScope.launch {
                    val currentState = state.value
                    sendEvent(
                        UiEvent.Navigate(
                            route = ChatDetailsNavigation.ChatDetails.route,
                            data = event.chatInfo,
                            key = ChatDetailsNavigation.ChatDetails.route
                        )
                    )
                    SalsaLogger.d(
                        tag = "ChatSocket",
                        msg = "Called NavigateToChatDetailsScreen"
                    )
                }
            }

            is OthersProfileEvent.FollowUser -> followUser()
            is OthersProfileEvent.UnFollowUser -> unFollowUser()
            is OthersProfileEvent.GetWalletInfo -> getWalletInfo()
            is OthersProfileEvent.GetFollowingList -> getFollowingList()
            is OthersProfileEvent.ShareProfileToFriends -> {
                // Sharing reuses the chat details navigation with the event's chat info, then
                // records the share against whichever profile is currently in state.
                sendEvent(
                    UiEvent.Navigate(
                        route = ChatDetailsNavigation.ChatDetails.route,
                        data = event.chatInfo,
                        key = ChatDetailsNavigation.ChatDetails.route
                    )
                )
                fireShareProfileEvent(userInfo = state.value.user)
            }

            is OthersProfileEvent.CreateOrFetchChat -> {}
        }
    }

    /**
     * The viewer id becomes an empty string when no user state is stored, and the viewer name
     * comes from currentUserName in screen state rather than from the data store.
     */
    private fun fireShareProfileEvent(userInfo: Pair<Boolean, UserEntity?>) = viewModelScope.launch {
        val viewer = protoBuff.getUserState().firstOrNull()
        AnalyticsTracker.trackShareProfile(
            userId = viewer?.id?.toString().orEmpty(),
            userName = (state.value.currentUserName ?: "").toString(),
            creatorId = userInfo.second?.id.toString(),
            creatorName = userInfo.second?.name.orEmpty(),
            sourceScreen = "Others Profile Page"
        )
    }

    /**
     * Uses the route as both the destination and the key of the event.
     */
    override fun navigateFromActivity(route: String, data: Any?) {
        sendEvent(UiEvent.NavigateFromActivity(route = route, data = data, key = route))
    }

    /**
     * Must run before GetUserProfile, which does nothing while userId is null.
     */
    private fun onSetUserId(userId: Long?) {
        commit { copy(userId = userId) }
    }

    /**
     * Collects the profile flow. A Loading emission shows the loader. Success stores the user and
     * starts the dependent loads. Error clears the user and shows the message.
     */
    private fun getUserProfile() = viewModelScope.launch {
        val currentState = state.value
        if (currentState.userId != null) {
            getUserProfileByUserIdUseCase(currentState.userId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        sendEvent(UiEvent.ShowLoading())
                    }

                    is Resource.Success -> {
                        // The commit comes first because followCheck, getWalletInfo, getUserPhotos
                        // and getUserReels all read user.second from state and return without work
                        // when it is null.
                        commit { copy(user = Pair(true, resource.data)) }
                        followCheck()
                        getWalletInfo()
                        getUserPhotos()
                        getUserReels()
                        fireProfileViewedEvent(creator = resource.data)
                    }

                    is Resource.Error -> {
                        // The Boolean in user is false only here, so the screen can tell a failed
                        // load apart from a loaded one.
                        commit { copy(user = Pair(false, null)) }
                        sendEvent(UiEvent.ShowSnackBar(resource.message))
                    }
                }
            }
        }
    }

    /**
     * Returns without tracking when no signed-in user is stored. isFollowingAlready takes whatever
     * isFollowing holds in state at the moment this runs.
     */
    private suspend fun fireProfileViewedEvent(creator: UserEntity) {
        val user = protoBuff.getUserState().firstOrNull() ?: return
        AnalyticsTracker.trackProfileViewed(
            userId = user.id.toString(),
            userName = user.name.orEmpty(),
            creatorId = creator.id.toString(),
            creatorName = creator.name.orEmpty(),
            isFollowingAlready = state.value.isFollowing,
            sourceScreen = "Other profile"
        )
    }

    /**
     * Asks for the first page of up to 20 items of the "photo" kind. cachedIn(viewModelScope) lets
     * the stored paging flow be collected again, for example after recomposition, without
     * restarting the load for as long as the view model lives.
     */
    private fun getUserPhotos() = viewModelScope.launch {
        val currentState = state.value
        currentState.user.second?.let { entity ->
            val photos = UserMediaQuery(key = "photo", limit = 20, page = 1)
            getUserPhotosUseCase(
                userId = entity.id,
                query = photos
            ).cachedIn(viewModelScope).let { photoList ->
                commit { copy(photosList = photoList) }
            }
        }
    }

    /**
     * Works the same way as getUserPhotos with the "reel" kind. Only this path sends
     * UiEvent.Success, after the reels flow is stored.
     */
    private fun getUserReels() = viewModelScope.launch {
        val currentState = state.value
        currentState.user.second?.let { userEntity ->
            val reels = UserMediaQuery(key = "reel", limit = 20, page = 1)
            getUserReelsUseCase(
                userId = userEntity.id,
                query = reels
            ).cachedIn(viewModelScope).let { reelsList ->
                commit { copy(reelsList = reelsList) }
                sendEvent(UiEvent.Success)
            }
        }
    }

    /**
     * Reads follow status from the local data store rather than the server, using the ids saved by
     * followUser and removed by unFollowUser.
     */
    private fun followCheck() = viewModelScope.launch {
        val currentState = state.value
        val creator = currentState.user.second ?: return@launch
        val isFollowing = protoBuff.getIsFollowingUser(creator.id)
        commit { copy(isFollowing) }
    }

    /**
     * Does nothing until a profile is loaded. Loading emissions are ignored, so the button state
     * changes only once a result arrives.
     */
    private fun followUser() = viewModelScope.launch {
        state.value.user.second?.let { userEntity ->
            followUserUseCase.invoke(userEntity.id).collect { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        // Saving the id locally keeps a later followCheck consistent with this
                        // result. The analytics call uses usernames for both sides, where the
                        // profile-viewed event uses display names.
                        commit { copy(isFollowing = true) }
                        protoBuff.saveFollowingUserId(userEntity.id)
                        val user = protoBuff.getUserState().firstOrNull()
                        AnalyticsTracker.trackFollowButtonClicked(
                            userId = user?.id?.toString().orEmpty(),
                            userName = user?.username.orEmpty(),
                            creatorId = userEntity.id.toString(),
                            creatorName = userEntity.username.orEmpty(),
                            followedCreator = true,
                            sourceScreen = "Other Profile"
                        )
                    }

                    is Resource.Error -> {
                        // On failure the state goes back to not following and the error message is
                        // shown.
                        commit { copy(isFollowing = false) }
                        sendEvent(UiEvent.ShowSnackBar(result.message))
                    }
                }
            }
        }
    }

    /**
     * This mirrors followUser. Success clears the flag and removes the stored id, and failure
     * restores the flag to true.
     */
    private fun unFollowUser() = viewModelScope.launch {
        val currentState = state.value
        currentState.user.second?.let {
            unFollowUserUseCase.invoke(it.id).collect { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        commit { copy(isFollowing = false) }
                        protoBuff.removeFollowingUserId(userId = it.id)
                    }

                    is Resource.Error -> {
                        commit { copy(isFollowing = true) }
                        sendEvent(UiEvent.ShowSnackBar(result.message))
                    }
                }
            }
        }
    }

    /**
     * Loads the wallet of the viewed user, not the viewer.
     */
    private fun getWalletInfo() = viewModelScope.launch {
        state.value.user.second?.let {
            getWalletInfoUseCase.invoke(userId = it.id).collect { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        // The Boolean is set to true on both success and error, so only a null
                        // second value marks a failed load.
                        commit { copy(walletInfo = Pair(true, result.data)) }
                    }

                    is Resource.Error -> {
                        commit { copy(walletInfo = Pair(true, null)) }
                        sendEvent(UiEvent.ShowSnackBar(result.message))
                    }
                }
            }
        }
    }

    /**
     * Uses fixed arguments 1, 20 and an empty string, and takes no user id from state, so the list
     * does not depend on which profile is shown. The paging flow is cached in viewModelScope like
     * the media lists.
     */
    private fun getFollowingList() = viewModelScope.launch {
        val currentState = state.value
        val query = FollowerFollowingListRequest(1, 20, "")
        val followingsList = getFollowingListUseCase.invoke(query).cachedIn(viewModelScope)
        commit { copy(followingList = followingsList) }
    }

}
