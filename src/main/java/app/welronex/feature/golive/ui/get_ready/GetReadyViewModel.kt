/*
 * Backs the screen shown before a host goes live: it loads the signed-in user, lets the host pick
 * tags and a private call rate, and starts a single-host stream. Construction waits for a stored
 * user and commits it to the state, because the profile and wallet loaders read the user from that
 * state. UI events arrive through onEvent, which either changes the state or emits a UiEvent.
 * Starting a stream reads one state snapshot, calls the backend, mirrors the result to Firebase
 * through the UploadStreamToFirebase event, opens the broadcast activity and then navigates back.
 */
package app.welronex.feature.golive.ui.get_ready

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.feature.profile.UpdateRatePerMinuteUseCase
import app.welronex.domain.usecase.firebase.SendMessageToLiveStreamUseCase
import app.welronex.domain.usecase.firebase.UploadStreamToFirebaseUseCase
import app.welronex.domain.usecase.stream.StartStreamUseCase
import app.welronex.domain.usecase.stream.SuggestedTagsUseCase
import app.welronex.domain.usecase.stream.UpdateStreamSettingsUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastActivity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest
import app.welronex.model.remote.feature.profile.request.UpdateRatePerMinuteRequest
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.remote.stream.request.LiveStreamType
import app.welronex.model.remote.stream.request.StartStreamRequest
import app.welronex.model.remote.firebase.FirebaseStreamData

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.Instant

import javax.inject.Inject

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class GetReadyViewModel @Inject constructor(
    private val updateStreamSettingsUseCase: UpdateStreamSettingsUseCase,
    private val startStreamUseCase: StartStreamUseCase,
    private val suggestedTagsUseCase: SuggestedTagsUseCase,
    private val uploadStreamToFirebaseUseCase: UploadStreamToFirebaseUseCase,
    private val sendMessageToLiveStreamUseCase: SendMessageToLiveStreamUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val getFollowingListUseCase: GetFollowingListUseCase,
    private val getWalletInfoUseCase: GetWalletInfoUseCase,

    private val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    private val updateRatePerMinuteUseCase: UpdateRatePerMinuteUseCase


    ) : BaseViewModel<GetReadyState, GetReadyEvent>(

) {
    /**
     * The screen starts from an empty GetReadyState; the user, tags and wallet are filled in as
     * the loaders below complete.
     */
    override fun defaultState() = GetReadyState()

    init {
        // Loading begins as soon as the ViewModel is built, so the screen does not have to request
        // the user.
        collectCurrentUser()
    }

    fun collectCurrentUser() {
        viewModelScope.launch {
            // first suspends until the store emits a user whose id is not 0 and then stops
            // collecting, so later changes to the stored user are not picked up here.
            val userEntity = protoBuff.getUserState().first { it.id != 0L }
            commit {
                copy(
                    currentUser = userEntity
                )
            }
            // Both loaders read currentUser from the state and do nothing useful while it is null,
            // so the user is committed before they are called.
            getLatestUserProfile()
            getWalletInfo()
            SalsaLogger.d("TAG", "collectCurrentUser: here in line no 142 $userEntity")

        }


    }

    override fun onEvent(event: GetReadyEvent) {
        when (event) {
            is GetReadyEvent.NavigateToOtherScreen -> sendEvent(
                UiEvent.Navigate(
                    event.route,
                    null,
                    event.route
                )
            )

            // Only emits the navigation event; the screen that receives it does the actual back
            // navigation.
            GetReadyEvent.NavigateBack -> sendEvent(UiEvent.NavigateBack)
            is GetReadyEvent.NavigateToLiveStreamScreen -> startStream(event.context, event.tags)
            // The init event only loads the suggested tags; the user was already loaded in init.
            GetReadyEvent.InitEvent ->  getTags()
            is GetReadyEvent.OnStreamSettingsUpdated -> commit { copy(streamSettings = event.request) }
            GetReadyEvent.PermissionGranted -> commit { copy(hasCameraPermissions = true) }
            // This only builds and stores the paged source; it starts no network call by itself.
            GetReadyEvent.GetFollowingList ->  getFollowingList()
            is GetReadyEvent.ShareProfileToFriends -> {
                sendEvent(
                    UiEvent.Navigate(
                        ChatDetailsNavigation.ChatDetails.route,
                        event.chatInfo,
                        ChatDetailsNavigation.ChatDetails.route
                    )
                )
                // The analytics event uses whatever user is in the state at that moment, so it may
                // be null if the profile load failed.
                fireShareProfileEvent(state.value.currentUser)
            }
            is GetReadyEvent.ShowToast ->
                sendEvent(UiEvent.ShowToast(event.message))

            is GetReadyEvent.UploadStreamToFirebase -> MainScope().launch {
                val firebaseStreamData = event.firebaseStreamData

                uploadStreamToFirebaseUseCase.invoke(firebaseStreamData)

                val firstInStreamMessage = FirebaseInStreamChatMessage(
                    chatId = firebaseStreamData.streamId,
                    senderId = firebaseStreamData.userId,
                    senderName = firebaseStreamData.name,
                    senderAvatar = firebaseStreamData.avatar,
                    type = "text",
                    content = "Stream started",
                )

                sendMessageToLiveStreamUseCase.invoke(
                    streamId = firebaseStreamData.streamId,
                    message = firstInStreamMessage,
                    create = true
                )
            }
            // The dialog flags only change the state; the selected rate is saved only by
            // OnPrivateCallRateSave.
            GetReadyEvent.OnPrivateCallRateClick -> commit { copy(showPrivateCallRateDialog = true) }
            is GetReadyEvent.OnPrivateCallRateSelected -> commit { copy(selectedPrivateCallRate = event.option) }
            GetReadyEvent.OnPrivateCallRateSave -> {
                // Nothing is saved while no rate is picked; the dialog closes once the save is sent.
                state.value.selectedPrivateCallRate?.let { option ->
                    savePrivateCallRate(option.baseAmount)
                    commit { copy(showPrivateCallRateDialog = false) }
                }
            }
            GetReadyEvent.DismissPrivateCallRateDialog -> commit { copy(showPrivateCallRateDialog = false) }
        }
    }

    /**
     * When user is null, user?.id.toString() gives the text "null" for both ids, and the names
     * fall back to an empty string.
     */
    private fun fireShareProfileEvent(user: UserEntity?) {
        AnalyticsTracker.trackShareProfile(
            userId      = user?.id.toString(),
            userName    = user?.name ?: "",
            creatorId   = user?.id.toString(),
            creatorName = user?.name ?: "",
            sourceScreen = "Get Ready Page"
        )
    }

    /**
     * Saves the host's per-minute private call rate, then reloads the profile so currentUser
     * carries the new rate.
     */
    private fun savePrivateCallRate(ratePerMin: Int) = viewModelScope.launch {
        // The rate is sent as text, so a baseAmount of 30 becomes "30". An error only shows a
        // snackbar, and finalSelectedPrice is left unchanged.
        updateRatePerMinuteUseCase(UpdateRatePerMinuteRequest(ratePerMin.toString())).collect { result ->
            when (result) {
                is Resource.Loading -> {}
                is Resource.Error -> sendEvent(UiEvent.ShowSnackBar(result.message))
                is Resource.Success -> {
                    commit { copy(finalSelectedPrice = ratePerMin) }
                    // The profile is reloaded so that currentUser reflects the saved rate.
                    getLatestUserProfile()
                }
            }
        }
    }

    private fun getFollowingList() = viewModelScope.launch {
        // A fixed first page of 20 entries with no search filter is requested.
        val params = FollowerFollowingListRequest(page = 1, limit = 20, search = "")
        getFollowingListUseCase.invoke(params).also { followingListPagingFlow ->
            commit {
                // The returned flow is stored as it is; nothing in this class collects it.
                copy(followingList = followingListPagingFlow)
            }
        }
    }


    private fun getTags() = viewModelScope.launch {
        // Asks for 15 suggested tags. Loading shows the loader, and each Success replaces the
        // whole suggestedTagsList.
        suggestedTagsUseCase.invoke(15).collect { result ->
            when (result) {
                is Resource.Error -> sendEvent(UiEvent.ShowSnackBar(result.message))
                is Resource.Loading -> sendEvent(UiEvent.ShowLoading())
                is Resource.Success -> {
                    sendEvent(UiEvent.Success)
                    commit {
                        copy(
                            suggestedTagsList = result.data.streamTags
                        )
                    }
                }
            }
        }
    }


    private fun startStream(context: Context, tags: List<String>) =
        viewModelScope.launch {
            // The state is read once here and used for the whole stream start.
            val currentState = state.value
            SalsaLogger.d("CJ USER" ,currentState.currentUser.toString())
            val currentUser = currentState.currentUser
            val username = currentUser?.username

            // isNullOrEmpty covers both a missing user and an empty username, so a failed profile
            // load stops the stream start here with a snackbar.
            if (username.isNullOrEmpty()) {
                sendEvent(UiEvent.ShowSnackBar("Username is empty"))
                return@launch
            }

            // The title, status and timestamps are fixed values; only the tags come from the
            // caller.
            val params = StartStreamRequest(
                streamType = LiveStreamType.SINGLE.value,
                title = "Come in Party Battle",
                status = "live",
                createdAt = "2025-01-01T10:00:00Z",
                endedAt = "2025-01-01T12:00:00Z",
                updatedAt = null,
                tags = tags
            )

            startStreamUseCase.invoke(params).collect { result ->
                when (result) {
                    is Resource.Error -> sendEvent(UiEvent.ShowSnackBar(result.message))
                    is Resource.Loading -> sendEvent(UiEvent.ShowLoading())
                    is Resource.Success -> {

                        sendEvent(UiEvent.Success)
                        SalsaLogger.d("StartStream"," $currentUser")

                                // The extra below requires startStreamData to implement
                                // Parcelable, because the as cast throws otherwise.
                                val model = result.data.startStreamData

                                // Values the user snapshot lacks fall back to empty strings or 0.
                                // For example, a null streamId yields an empty streamId, and
                                // diamondsEarned is widened to Long.
                                val firebaseStreamData = FirebaseStreamData(
                                    streamId = model.streamId ?: "",
                                    userId = currentUser?.id ?: 0L,
                                    username = currentUser?.username ?: "",
                                    name = currentUser?.name ?: "",
                                    avatar = currentUser?.userSetting?.avatar ?: "",
                                    diamondCountOfUser = currentUser?.diamondsEarned?.toLong() ?: 0L,
                                    joinedAt = Instant.now().toString()
                                )


                        // Going through onEvent reuses the upload branch, so the Firebase write
                        // and the first chat message also run in MainScope.
                        onEvent(GetReadyEvent.UploadStreamToFirebase(firebaseStreamData))
                        val intent =
                            Intent(context, LiveStreamBroadcastActivity::class.java).apply {
                                putExtra(
                                    "_stream_data",
                                    model as Parcelable
                                )
                            }
                        // The context passed in with the event starts the activity, so it must be
                        // one that can start activities.
                        context.startActivity(intent)
                        MainScope().launch {
                            // Back navigation is sent 100 ms after startActivity, from a coroutine
                            // that viewModelScope cancellation does not reach.
                            delay(100)
                            onEvent(GetReadyEvent.NavigateBack)
                        }
                    }
                }
            }
        }

    /**
     * onSuccess runs only after a Success result, and the only call in this class passes none.
     */
    private fun getWalletInfo(onSuccess: (() -> Unit)? = null) = viewModelScope.launch {
        val currentUser = state.value.currentUser
        // With no user in the state, nothing is fetched and walletInfo keeps its previous value;
        // only an error is logged.
        if (currentUser != null) {
            val userId = currentUser.id
            getWalletInfoUseCase(userId).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                    }

                    is Resource.Error -> {
                        // The first value of the pair is true for both errors and successes. The
                        // second value is the wallet, or null after an error.
                        commit { copy(walletInfo = Pair(true, null)) }
                    }

                    is Resource.Success -> {
                        val wallet = result.data
                        commit { copy(walletInfo = Pair(true, wallet)) }
                        onSuccess?.invoke()
                    }
                }
            }
        } else {
            SalsaLogger.e("Wallet", "currentUser is null \u2014 cannot fetch wallet info")
        }
    }

    /**
     * Fetches the latest profile of the current user and puts it into the state.
     * On error the current user in the state is cleared.
     */
    private fun getLatestUserProfile() = viewModelScope.launch {
        // The id comes from the state, so this must run after a user has been committed. With no
        // user, the call is skipped silently.
        val currentUser = state.value.currentUser
        if (currentUser != null) {
            val userId = currentUser.id
            getUserProfileByUserIdUseCase.invoke(currentUser.id).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        sendEvent(UiEvent.Success)
                        commit {
                            // The fetched profile replaces the whole user entity, including any
                            // rate saved just before.
                            copy(currentUser = result.data)
                        }
                        SalsaLogger.d("currentUserData", "for you ${result.data.allowToSeeOnlineUsers}")
                        SalsaLogger.d("currentUser", result.data.toString())
                    }

                    is Resource.Loading ->{}

                    is Resource.Error -> {
                        // Clearing the user means a later stream start stops at the empty-username
                        // check, and a later wallet load only logs.
                        commit {
                            copy(currentUser = null)
                        }
                        sendEvent(UiEvent.ShowSnackBar(result.message))
                    }
                }
            }
        }
    }

}
