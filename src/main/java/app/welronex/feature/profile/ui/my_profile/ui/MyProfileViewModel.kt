/*
 * Backs the user's own profile screen, turning each MyProfileEvent from the UI into a navigation
 * UiEvent, an analytics call, or work launched in viewModelScope. When created, it waits for a
 * stored user whose id is not -1, copies that user into the state, and then starts the wallet,
 * profile, photo and reel loads. Most network work goes to helper functions and action objects
 * that are given this view model, so they can read state.value and commit results through it.
 * Logout clears presence, then the proto store, preferences, local database, Firebase, Google and
 * analytics, with each of those six steps in its own try block.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import android.content.Context
import android.net.Uri

import androidx.lifecycle.viewModelScope

import app.welronex.composeui.extensions.StreamUtils
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase
import app.welronex.domain.usecase.feature.profile.CreatePredefinedMessageUseCase
import app.welronex.domain.usecase.feature.profile.DeleteMediaUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetPredefinedMessagesUseCase
import app.welronex.domain.usecase.feature.profile.GetUserPhotosUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.feature.profile.GetUserReelsUseCase
import app.welronex.domain.usecase.feature.profile.GetWalletPurchasesUseCase
import app.welronex.domain.usecase.feature.profile.UploadAvatarUseCase
import app.welronex.domain.usecase.feature.profile.UploadPhotoUseCase
import app.welronex.domain.usecase.feature.profile.UploadReelUseCase
import app.welronex.domain.usecase.firebase.presence.ClearUserPresenceUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.feature.golive.navigation.GoLiveNavigation
import app.welronex.feature.profile.navigation.ProfileNavigation
import app.welronex.feature.profile.ui.my_profile.state.MyProfileEvent
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import app.welronex.feature.withdrawal.navigation.WithdrawalNavigation
import app.welronex.model.local.feature.profile.CreatePredefinedMessageRequest
import app.welronex.model.local.feature.profile.UserEntity

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import okhttp3.MultipartBody

/**
 * Hilt supplies every constructor argument. The parameters declared as plain val are public, so
 * any code given this instance, such as the helpers called below, can reach those use cases.
 */
@HiltViewModel
class MyProfileViewModel @Inject constructor(
    val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    val getUserPhotosUseCase: GetUserPhotosUseCase,
    val getCoinBundlesUseCase: GetCoinBundlesUseCase,
    val getUserReelsUseCase: GetUserReelsUseCase,
    val getFollowingListUseCase: GetFollowingListUseCase,
    val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val uploadAvatarUseCase: UploadAvatarUseCase,
    val uploadPhotoUseCase: UploadPhotoUseCase,
    val uploadReelUseCase: UploadReelUseCase,
    private val preferenceRepository: WelroNexPreferencesRepository,
    val protoBuff: WelroNexProtoDataStoreRepository,
    private val chatRepository: ChatRepository,
    val getPredefinedMessagesUseCase: GetPredefinedMessagesUseCase,
    val createPredefinedMessageUseCase: CreatePredefinedMessageUseCase,
    private val deleteMediaUseCase: DeleteMediaUseCase,
    private val clearUserPresenceUseCase: ClearUserPresenceUseCase,
    val getWalletPurchasesUseCase: GetWalletPurchasesUseCase
) : BaseViewModel<MyProfileState, MyProfileEvent>() {

    init {
        // Runs at construction, so state fills in as soon as the proto store yields a user with a
        // real id, without waiting for any UI event.
        collectCurrentUser()
    }

    /**
     * Until collectCurrentUser commits the stored user, the state holds only MyProfileState
     * defaults, so currentUser and currentUserId can be null at first.
     */
    override fun defaultState(): MyProfileState = MyProfileState()

    /**
     * Each branch either sends a UiEvent, calls AnalyticsTracker directly, or starts a coroutine
     * and returns at once, so onEvent never waits for network work to finish.
     */
    override fun onEvent(event: MyProfileEvent) {
        when (event) {
            is MyProfileEvent.NavigateToOtherBottomTab -> {
                // Bottom-tab switches use NavigateAndRemoveBackStack, while the other screens use
                // Navigate. Every navigation branch here passes the route a second time as the
                // third, positional argument.
                sendEvent(
                    UiEvent.NavigateAndRemoveBackStack(
                        route = event.route,
                        data = null,
                        event.route
                    )
                )
            }

            is MyProfileEvent.NavigateToEditProfile -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.EditProfile.route,
                        data = null,
                        ProfileNavigation.EditProfile.route
                    )
                )
            }

            is MyProfileEvent.NavigateToBlockedUsers -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.BlockedUsers.route,
                        data = null,
                        ProfileNavigation.BlockedUsers.route
                    )
                )
            }

            is MyProfileEvent.NavigateToHelp -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.Help.route,
                        data = null,
                        ProfileNavigation.Help.route
                    )
                )
            }

            is MyProfileEvent.NavigateToAbout -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.About.route,
                        data = null,
                        ProfileNavigation.About.route
                    )
                )
            }

            is MyProfileEvent.NavigateToNotificationSettings -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.NotificationSettings.route,
                        data = null,
                        ProfileNavigation.NotificationSettings.route
                    )
                )
            }

            // This branch matches without is, so NavigateToGoLive is compared by equality as a
            // single object instead of being type-checked.
            MyProfileEvent.NavigateToGoLive -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = GoLiveNavigation.GetReady.route,
                        data = null,
                        GoLiveNavigation.GetReady.route
                    )
                )
            }

            is MyProfileEvent.NavigateToFollowers -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.Followers.route,
                        data = null,
                        ProfileNavigation.Followers.route
                    )
                )
            }

            is MyProfileEvent.NavigateToFollowing -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.Following.route,
                        data = null,
                        ProfileNavigation.Following.route
                    )
                )
            }

            is MyProfileEvent.NavigateToOthersProfile -> {
                // Among the ProfileNavigation routes, only this one carries data: the
                // deepLinkUserId taken from the event.
                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.OthersProfile.route,
                        data = event.deepLinkUserId,
                        ProfileNavigation.OthersProfile.route,
                    )
                )
            }

            is MyProfileEvent.NavigateToEarnedDiamonds -> {
                SalsaLogger.d("sdsdsdsdssddsd", "here in line no 140")
                sendEvent(
                    UiEvent.Navigate(
                        route = ProfileNavigation.EarnedDiamonds.route,
                        data = null,
                        ProfileNavigation.EarnedDiamonds.route
                    )
                )
            }

            is MyProfileEvent.Logout -> {
                // The Context is passed on because the Google sign-in client in handleLogout is
                // built from it.
                handleLogout(event.context)
            }

            is MyProfileEvent.GetUserPhotos -> {
                getUserPhotos()
            }

            is MyProfileEvent.GetUserReels -> {
                getUserReels()
            }

            is MyProfileEvent.GetFollowingList -> {
                // The share-profile analytics reads the profile held in state.value.user at the
                // moment of the event, before the following list is requested.
                fireShareProfileEvent(state.value.user)
                getFollowingList()
            }

            is MyProfileEvent.UploadProfilePhoto -> {
                uploadProfilePhoto(event.file, event.context, event.uri)
            }

            is MyProfileEvent.UploadPhoto -> {
                uploadPhoto(event.file)
            }

            is MyProfileEvent.GetWalletInfo -> {
                getWalletInfo()
            }

            is MyProfileEvent.NavigateToWithdrawMoney -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = WithdrawalNavigation.RedeemDiamonds.route,
                        data = null,
                        WithdrawalNavigation.RedeemDiamonds.route
                    )
                )
            }

            is MyProfileEvent.NavigateToWithdrawAccounts -> {
                sendEvent(
                    UiEvent.Navigate(
                        route = WithdrawalNavigation.WithdrawAccounts.route,
                        data = null,
                        WithdrawalNavigation.WithdrawAccounts.route
                    )
                )
            }

            is MyProfileEvent.ShareProfileToFriends -> {
                // The chat details screen receives event.chatInfo as its navigation data.
                sendEvent(
                    UiEvent.Navigate(
                        route = ChatDetailsNavigation.ChatDetails.route,
                        data = event.chatInfo,
                        ChatDetailsNavigation.ChatDetails.route
                    )
                )
            }

            is MyProfileEvent.SendMediaFromUri -> {
                // Calls the Context and Uri overload of uploadReel, not the one that takes a ready
                // MultipartBody.Part.
                uploadReel(event.context, event.uri)
            }

            is MyProfileEvent.ShowDefaultMsgScreen -> {
                getPredefinedMessages()
            }

            is MyProfileEvent.SetDefaultMsgScreen -> {
                // If no user has been committed yet, currentUserId is null and the request is
                // still built, with userId set to -1.
                createPredefinedMessage(
                    CreatePredefinedMessageRequest(
                        message = event.msg,
                        userId = state.value.currentUserId ?: -1
                    )
                )
            }

            is MyProfileEvent.DeleteMedia -> {
                deleteUserMedia(event.mediaId)
            }

            is MyProfileEvent.NavigateToChatPrivateRequest -> {
                // Uses the literal route string chat_details instead of a ChatDetailsNavigation
                // constant, with event.data as the payload.
                sendEvent(
                    UiEvent.Navigate(
                        route = "chat_details",
                        data = event.data,
                        "chat_details"
                    )
                )
            }

            is MyProfileEvent.TrackAddCoinsButtonClicked -> {
                // The return exits onEvent, so nothing is tracked until a current user is loaded.
                // The second item of walletInfo is the wallet. A balance of 120 is sent as 120.0f,
                // and a missing wallet is sent as 0f.
                val user = state.value.currentUser ?: return
                val wallet = state.value.walletInfo.second

                AnalyticsTracker.trackAddCoinsButtonClicked(
                    userId = user.id.toString(),
                    userName = user.name,
                    coinBalance = wallet?.coinBalance?.toFloat() ?: 0f,
                    sourceScreen = "Profile Page"
                )
            }

            is MyProfileEvent.TrackCoinBundleInitiated -> {
                val user = state.value.currentUser
                val wallet = state.value.walletInfo.second

                // Same fallbacks as the add-coins branch, but checked with an if instead of an
                // early return. Nothing is tracked while currentUser is null.
                if (user != null) {
                    AnalyticsTracker.trackCoinBundlePurchaseInitiated(
                        userId = user.id.toString(),
                        userName = user.name,
                        bundleId = event.bundleId,
                        bundleAmount = event.bundleAmount,
                        sourceScreen = "Profile Page",
                        coinBalance = wallet?.coinBalance?.toFloat() ?: 0f,
                        isDiscounted = event.isDiscounted
                    )
                }
            }

            is MyProfileEvent.OpenCoinBottomSheet -> {

                // Bundles are fetched only while the first item of coinList is false. The sheet
                // flag is set right after, in either case, so the sheet can open before the
                // fetched bundles arrive.
                if (!state.value.coinList.first) {
                   getCoinBundles()
                }

                commit { copy(showCoinBottomSheet = true) }
            }

            is MyProfileEvent.OnPaymentSuccess -> {
                // After a payment succeeds, the stored isCallAlreadyDone is reset and the
                // free-call receivers are cleared.
                resetCallAlreadyDoneFlag()
            }

            is MyProfileEvent.GetWalletPurchases -> {
                getWalletPurchases()
            }

            is MyProfileEvent.InitScreen -> {
                // Refreshes the profile and wallet each time the screen is shown again.
                getUserProfile()
                getWalletInfo()
            }
        }
    }

    /**
     * The ids come from toString on nullable values, so a missing id is sent as the text null, not
     * left out. For example, a null currentUserId becomes "null". Missing names become empty
     * strings.
     */
    private fun fireShareProfileEvent(userInfo: Pair<Boolean, UserEntity?>?) {
        AnalyticsTracker.trackShareProfile(
            userId = state.value.currentUserId.toString(),
            userName = state.value.currentUserName?:"",
            creatorId = userInfo?.second?.id.toString(),
            creatorName = (userInfo?.second?.name ?: ""),
            sourceScreen = "Profile Page"
        )
    }

    /**
     * Lets the hosting activity drive navigation by wrapping the route and data in a
     * NavigateFromActivity event.
     */
    override fun navigateFromActivity(route: String, data: Any?) {
        sendEvent(
            UiEvent.NavigateFromActivity(
                route = route,
                data = data,
                route
            )
        )
    }

    /**
     * Reads the store only once. After first() returns, later changes to the stored user are not
     * seen here; resetCallAlreadyDoneFlag and logout write the store without updating these state
     * fields.
     */
    private fun collectCurrentUser() {
        viewModelScope.launch {
            // Wait until a stored user is available
            val currentUser = protoBuff.getUserState().first { it.id != -1L }
            // Sets the user object, its id and name, and isUserLocalLoaded together in one commit,
            // so the UI never sees the loaded flag without the user.
            commit {
                copy(
                    currentUser = currentUser,
                    currentUserId = currentUser.id,
                    currentUserName = currentUser.name,
                    isUserLocalLoaded = true
                )
            }
            // The same id is stored a second time, as a String, in its own commit after the first.
            commit {
                copy(protobufUserId = currentUser.id.toString())
            }
            // These run only after both commits, so the loaders start with the user already in
            // state. Each launches its own coroutine, so they run at the same time and can finish
            // in any order.
            getWalletInfo()
            getUserProfile()
            getUserPhotos()
            getUserReels()
        }
    }

    private fun getUserProfile() =
        viewModelScope.launch {
            // Both the view model and the launched coroutine scope are passed on, so the helper
            // can start more work inside that scope.
            loadUserProfileWithState(this@MyProfileViewModel, this)
        }

    fun getUserPhotos() =
        viewModelScope.launch {
            loadUserPhotosWithState(this@MyProfileViewModel, this)
        }

    fun getUserReels() =
        viewModelScope.launch {
            loadUserReelsWithState(this@MyProfileViewModel, this)
        }

    private fun uploadProfilePhoto(file: MultipartBody.Part, context: Context, uri: Uri) = viewModelScope.launch {
        // The prepared multipart file and the original Uri are both handed to processProfilePhoto,
        // together with the Context.
        processProfilePhoto(uri, context, file)
    }

    fun uploadPhotoAfterNudityCheck(file: MultipartBody.Part) {
        viewModelScope.launch {
            // Collects the avatar upload flow until it completes. Each emission goes to
            // UploadAfterNudityCollector, which is built with this view model.
            uploadAvatarUseCase.invoke(file).collect(UploadAfterNudityCollector(this@MyProfileViewModel))
        }
    }

    private fun uploadPhoto(file: MultipartBody.Part) = viewModelScope.launch {
        uploadPhotoAsync(this@MyProfileViewModel, file)
    }

    /**
     * One of two uploadReel overloads. This one takes a part that is already built, while the
     * Context and Uri overload below passes the Uri to uploadReelPart.
     */
    fun uploadReel(file: MultipartBody.Part) = viewModelScope.launch {
        uploadReelWithState(this@MyProfileViewModel, this, file)
    }

    private fun getFollowingList() = viewModelScope.launch {
        // The action is built with this view model in both constructor slots and then called at
        // once with ().
        GetFollowingListAction(this@MyProfileViewModel, this@MyProfileViewModel)()
    }

    private fun getWalletInfo() = viewModelScope.launch {
        getWalletInfoAsync(this@MyProfileViewModel)
    }

    private fun handleLogout(context: Context) {
        viewModelScope.launch {
            // The id is read when the coroutine starts, before any store is cleared.
            val currentId = state.value.currentUser?.id

            if (currentId != null) {
                // This call sits outside any try block, unlike the six steps below, so an
                // exception here ends the coroutine before any store is cleared.
                clearUserPresenceUseCase.invoke(currentId.toString())
            } else {
                SalsaLogger.e("Presence", " clearUserPresenceUseCase skipped → currentUser is NULL")
            }
            SalsaLogger.d("Logout", "🚨 Starting logout process…")

            // 1) Clear Proto DataStore (User State)
            try {
                protoBuff.clearAllData()
                SalsaLogger.d("Logout", "🗑️ ProtoDataStore cleared")
            } catch (e: Exception) {
                SalsaLogger.e("Logout", "❌ Failed to clear ProtoDataStore → ${e.localizedMessage}")
            }

            // 2) Clear preferences
            try {
                preferenceRepository.clearAllPreferences()
                SalsaLogger.d("Logout", "🗑️ Preferences cleared")
            } catch (e: Exception) {
                SalsaLogger.e("Logout", "❌ Failed to clear preferences → ${e.localizedMessage}")
            }

            // 3) Clear local database
            try {
                chatRepository.clearAppDb()
                SalsaLogger.d("Logout", "🗑️ Local DB cleared")
            } catch (e: Exception) {
                SalsaLogger.e("Logout", "❌ Failed to clear local DB → ${e.localizedMessage}")
            }

            // 4) Firebase logout
            try {
                FirebaseAuth.getInstance().signOut()
                SalsaLogger.d("Logout", "🔥 Firebase signed out")
            } catch (e: Exception) {
                SalsaLogger.e("Logout", "❌ Firebase signOut failed → ${e.localizedMessage}")
            }

            // 5) Google sign-out
            try {
                val googleSignInClient = GoogleSignIn.getClient(
                    context,
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail()
                        .build()
                )

                // signOut returns a Task, and its listeners log later. The final completion log
                // below can therefore run before Google sign-out ends. Because the complete
                // listener fires on both success and failure, a failure logs twice.
                googleSignInClient.signOut()
                    .addOnCompleteListener {
                        SalsaLogger.d("Logout", "🔓 Google signOut complete")
                    }
                    .addOnFailureListener { e ->
                        SalsaLogger.e("Logout", "❌ Google signOut error → ${e.localizedMessage}")
                    }
            } catch (e: Exception) {
                SalsaLogger.e("Logout", "❌ Failed to sign out from Google → ${e.localizedMessage}")
            }

            // 6) Analytics logout
            try {
                AnalyticsTracker.logout()
                SalsaLogger.d("Logout", "📉 Analytics logout completed")
            } catch (e: Exception) {
                SalsaLogger.e("Logout", "❌ Analytics logout error → ${e.localizedMessage}")
            }

            // This line is reached even when steps 1 to 6 failed, because each of those failures
            // is caught and logged above.
            SalsaLogger.d("Logout", "✅ Logout completed successfully (Crash-Safe)")
        }
    }

    fun uploadReel(context: Context, uri: Uri) {
        viewModelScope.launch {
            uploadReelPart(uri, context)
        }
    }

    private fun getPredefinedMessages() = viewModelScope.launch {
        loadPredefinedMessagesWithState(this@MyProfileViewModel, this)
    }

    private fun createPredefinedMessage(request: CreatePredefinedMessageRequest) =
        viewModelScope.launch {
            CreatePredefinedMessageAction(this@MyProfileViewModel, this@MyProfileViewModel, request)()
        }

    fun deleteUserMedia(mediaId: String) {
        viewModelScope.launch {
            // The use case returns one Resource here, not a flow, so the Loading branch runs only
            // if that single result is Loading.
            when (val result = deleteMediaUseCase.invoke(mediaId)) {
                is Resource.Loading -> {
                    SalsaLogger.d("ProfileViewModel", "Deleting media...")
                }

                is Resource.Success -> {
                    SalsaLogger.d("ProfileViewModel", "✅ Media deleted successfully")
                    // Just fetch latest lists
                    getUserPhotos()
                    getUserReels()
                    // The snackbar is sent right after the two refreshes are launched, before the
                    // new lists arrive.
                    sendEvent(UiEvent.ShowSnackBar("Media deleted successfully"))
                }

                is Resource.Error -> {
                    SalsaLogger.e("ProfileViewModel", "❌ Delete failed: ${result.message}")
                    // Shows the message from the result, or a fixed fallback text when that
                    // message is null.
                    sendEvent(UiEvent.ShowSnackBar(result.message ?: "Failed to delete media"))
                }
            }
        }
    }

    private fun getCoinBundles() = viewModelScope.launch {
        // Same pattern as the other actions: built with this view model twice and then called at
        // once.
        GetCoinBundlesAction(this@MyProfileViewModel, this@MyProfileViewModel)()
    }

    fun resetCallAlreadyDoneFlag() {
        // Reads the current stored user without waiting for a valid id, unlike collectCurrentUser.
        // It then writes the user back with isCallAlreadyDone set to false. A write to the store
        // between first() and saveUserState would be overwritten.
        viewModelScope.launch {
            val currentUser = protoBuff.getUserState().first()

            val updated = currentUser.copy(isCallAlreadyDone = false)

            protoBuff.saveUserState(updated)
            // StreamUtils.freeCallReceivers is cleared only after saveUserState returns, so the
            // reset flag is stored before the list is emptied.
            StreamUtils.freeCallReceivers.clear()
            SalsaLogger.d("Proto", "✅ Reset isCallAlreadyDone to false")
        }
    }

    private fun getWalletPurchases() = viewModelScope.launch {
        // Hands this view model to getWalletPurchasesAsync inside a new coroutine. The launched
        // Job is returned, and onEvent ignores it.
        getWalletPurchasesAsync(this@MyProfileViewModel)
    }
}
