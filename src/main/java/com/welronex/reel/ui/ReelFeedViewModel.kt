/*
 * Drives the reel feed screen by turning ReelFeedEvent values into state commits, one-shot UI
 * events and coroutine calls to use cases and the private chat repository. Startup runs from init:
 * the first non-null user from proto storage fills the current and sender user, then reel loading
 * and the wallet lookup start, while the gift list and liked-reel ids are collected in parallel.
 * Refresh needs a known current user id, so refresh and resume events do nothing until that user
 * arrives. Like, follow, gift and message actions read the reel owner and current user stored by
 * earlier events, mainly OnReelVisible, and write their results back through commit.
 */
package com.welronex.reel.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.welronex.core.common.utils.ActivityNavigationManager
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.feature.profile.SendNotificationUseCase
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase
import app.welronex.domain.usecase.feature.reel.GetUsersReelsUseCase
import app.welronex.domain.usecase.feature.reel.LikeReelUseCase
import app.welronex.domain.usecase.feature.reel.UnlikeReelUseCase
import app.welronex.domain.usecase.gift.GetGiftsUseCase
import app.welronex.domain.usecase.gift.SendGiftsUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.model.local.feature.chat.BaseMessageEntity
import app.welronex.model.local.feature.chat.GiftMessageEntity
import app.welronex.model.local.feature.chat.MessageState
import app.welronex.model.local.feature.chat.MessageType
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.data.repository.firebase.utils.FirestoreUtils
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.common.SendNotificationRequest
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest
import app.welronex.model.remote.gift.request.SendGiftRequest
import app.welronex.model.remote.reel.LikeData
import com.example.logger.SalsaLogger
import com.welronex.reel.state.ReelFeedEvent
import com.welronex.reel.state.ReelFeedState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

/**
 * State lives in BaseViewModel and changes only through commit with a copy of ReelFeedState, while
 * navigation and snackbars go out through sendEvent. Several use cases and the proto repository
 * are public properties, so code holding this view model can reach them directly.
 */
@HiltViewModel
class ReelFeedViewModel @Inject constructor(
    val getUserReelsUseCase: GetUsersReelsUseCase,
    val getLikeReelUseCase: LikeReelUseCase,
    private val unlikeReelUseCase: UnlikeReelUseCase,
    val protoBuff: WelroNexProtoDataStoreRepository,
    private val getUserProfileByUserIdUseCase: GetUserProfileByUserIdUseCase,
    private val followUserUseCase: FollowUserUseCase,
    private val unFollowUserUseCase: UnFollowUserUseCase,
    private val getGiftsUseCase: GetGiftsUseCase,
    private val sendGiftsUseCase: SendGiftsUseCase,
    private val getCoinBundlesUseCase: GetCoinBundlesUseCase,
    val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val getFollowingListUseCase: GetFollowingListUseCase,
  private val sendNotificationUseCase: SendNotificationUseCase,
  private val privateChatFirebaseRepository: PrivateChatFirebaseRepository
) : BaseViewModel<ReelFeedState, ReelFeedEvent>() {

  /**
   * Each of the three calls launches its own coroutine, so they run concurrently, and the gift and
   * liked-reel collection do not wait for the user to load.
   */
  init {
    collectCurrentUser()
    getGiftList()
    observeLikedReelsFromProto()
  }

  /**
   * Kept beside state.isRefreshing. In this class only stopRefreshing writes it, and it always
   * writes false.
   */
  private val _isRefreshing = MutableStateFlow(false)
  val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

  override fun defaultState() = ReelFeedState()

  /**
   * Each branch commits state directly, emits a UiEvent, or calls a helper that launches its own
   * coroutine, so onEvent returns without waiting for network work.
   */
  override fun onEvent(event: ReelFeedEvent) {
    when (event) {

      // Refresh and resume share one path, and refreshReels ignores both while currentUserId is
      // still null.
      ReelFeedEvent.Refresh,
      ReelFeedEvent.ScreenResumed -> {
        refreshReels()
      }
      is ReelFeedEvent.NavigateToOtherBottomTab -> {
        sendEvent(
          UiEvent.NavigateAndRemoveBackStack(
            route = event.route,
            key = event.route,
          )
        )
      }
      ReelFeedEvent.ClearError -> commit { copy(error = null) }

      ReelFeedEvent.GetGiftList -> getGiftList()

      // Despite the event name, this only hides the coin list. The event never sets showCoinList
      // to true.
      ReelFeedEvent.UpdateShowCoinList -> commit { copy(showCoinList = false) }

      is ReelFeedEvent.UpdatePlaybackPosition -> commit {
        // Adding a pair keeps one position per media id, so a later update for the same id
        // replaces the earlier one, e.g. {a=1200} plus (a to 3000) gives {a=3000}.
        copy(playbackPositions = playbackPositions + (event.mediaId to event.position))
      }

      is ReelFeedEvent.SetReelChatReceiver -> commit {
        // The receiver is stored as (userId, userName, avatarUrl), and OnReelVisible later
        // overwrites this triple with the visible reel's owner.
        copy(reelChatReceiver = Triple(event.userId, event.userName, event.avatarUrl))
      }

      // No report use case is injected here, so a reel report is only logged.
      is ReelFeedEvent.ReportUser -> SalsaLogger.d("reel_report", "Report not sent: ${event.rsn}")

      is ReelFeedEvent.GetCoinBundles -> {
        getCoinBundles()
      }

      is ReelFeedEvent.GetWalletInfo -> {
        getWalletInfo()
      }

      is ReelFeedEvent.ShareProfileToFriends -> {
        // Navigation goes through the activity-level manager, not sendEvent, and passes the chat
        // info along with the chat details route.
        ActivityNavigationManager.navigateFromActivity(
          ChatDetailsNavigation.ChatDetails.route,
          event.chatInfo
        )
      }

      is ReelFeedEvent.GetFollowingList -> {
        getFollowingList()
      }

      is ReelFeedEvent.OnSendMessage -> {
        // The snackbar is emitted before the send coroutine runs. A failed send is only logged
        // inside sendMessageText.
        sendEvent(UiEvent.ShowSnackBar("Message sent"))
        sendMessageText(event.message)
      }

      is ReelFeedEvent.OnReelVisible -> {
        // Records the visible reel's owner as the target for gifts and messages, and seeds
        // likeCountMap from the media, e.g. reel r1 with likesCount 12 gives r1=12 and replaces
        // any count an earlier like call stored.
        commit {
          copy(
            reelUserId = event.media.user.id,
            reelChatReceiver = Triple(
              event.media.user.id.toLong(), event.media.user.username, event.media.user.avatar
            ),
            likeCountMap = likeCountMap + (event.media.id to event.media.likesCount),
          )
        }

          // The profile lookup starts after the commit, so the isFollowing it sets belongs to the
          // owner just stored in reelUserId.
          viewModelScope.launch {
             followCheck(event.media.user.id)
          }
      }

      is ReelFeedEvent.FollowReelUser -> {
        followUser(event.userId)
      }

      is ReelFeedEvent.UnFollowReelUser -> {
        unFollowUser(event.userId)
      }

      is ReelFeedEvent.SendGift -> {
        sendGiftFromReel(event.gift)
      }

      is ReelFeedEvent.LikeReel -> {
        likeReel(event.mediaId)
      }

      is ReelFeedEvent.UnLikeReel -> {
        unlikeReel(event.mediaId)
      }
    }
  }

  /**
   * Clears both the state flag and the separate isRefreshing flow, whereas refreshReels sets only
   * the state flag to true.
   */
  fun stopRefreshing() {
    commit {
      copy(
        isRefreshing = false,
      )
    }
    _isRefreshing.value = false
  }

  /**
   * The message is stored as the error even when null or blank, but a snackbar appears only for
   * non-blank text, so reportError(null) just clears the error.
   */
  fun reportError(message: String?) {
    commit { copy(error = message) }
    if (!message.isNullOrBlank()) {
      sendEvent(UiEvent.ShowSnackBar(message))
    }
  }

  /**
   * Each call launches a new coroutine without cancelling an earlier one, so repeated refreshes
   * can overlap.
   */
  private fun loadReels() = viewModelScope.launch { loadReelsAsyncWithState() }

  private fun refreshReels() {
    // A refresh is dropped, not queued, until collectCurrentUser has stored a user id. That method
    // starts the first load itself.
    if (state.value.currentUserId == null) {
      return
    }
    commit {
      // refreshCount grows by one each time, e.g. 3 -> 4.
      copy(
        isRefreshing = true,
        refreshCount = refreshCount + 1,

        )
    }

    loadReels()
  }

  private fun collectCurrentUser() {
    viewModelScope.launch {
      // first suspends until the flow emits a non-null user and then stops collecting, so later
      // user changes in proto storage are not picked up here.
      val user: UserEntity = protoBuff.getUserState()
          .first { it != null }

      // senderUser gets the same user as currentUser. getWalletInfo reads senderUser, so this
      // commit has to happen before the wallet call below.
      commit {
        copy(
          currentUser = user,
          currentUserId = user.id,
          currentUserName = user.name,
          senderUser = user,
          isUserLocalLoaded = true,
        )
      }

      // The load and the wallet fetch start only after the commit, because both read ids from
      // state.
      loadReels()
      getWalletInfo()
    }
  }

  // Mirrors the liked reel ids persisted in proto storage into the state.
  private fun observeLikedReelsFromProto() {
    viewModelScope.launch {
      protoBuff.observeLikedReels().collect { likedIds ->
        commit {
          // Only true entries are added, so an id removed from storage keeps its value here until
          // unlikeReel sets it false, e.g. {a=false} with stored ids [a, b] becomes {a=true,
          // b=true}.
          copy(likedMap = likedMap + likedIds.associateWith { true })
        }
      }
    }
  }

    /**
     * On success the like is persisted and the server's count is stored, e.g. a response
     * likesCount of 13 sets likeCountMap[mediaId] to 13 whatever was shown before. On error state
     * is untouched, so there is no optimistic toggle to roll back.
     */
    private fun likeReel(mediaId: String) = viewModelScope.launch {
        when (val result = getLikeReelUseCase(mediaId)) {
            is Resource.Success -> {
                // Writing to proto storage also feeds observeLikedReelsFromProto, which marks the
                // same id true again. The direct commit below does not wait for it.
                protoBuff.addLikedReel(mediaId)

                val data: LikeData = result.data

                commit {
                    copy(
                        likedMap = likedMap + (mediaId to true),
                        likeCountMap = likeCountMap + (mediaId to data.likesCount)
                    )
                }

                SalsaLogger.d(
                    tag = "ReelLike",
                    msg = "Liked → mediaId=${data.mediaId}, count=${data.likesCount}"
                )
            }

            is Resource.Error -> {
                SalsaLogger.e(
                    tag = "ReelLike",
                    msg = "Like failed → mediaId=$mediaId msg=${result.message}"
                )
            }

            is Resource.Loading -> {
                SalsaLogger.d("ReelLike", "Liking in progress → $mediaId")
            }
        }
    }

    /**
     * Mirrors likeReel: on success it removes the id from proto storage, marks it false and stores
     * the returned count, while errors leave state as it was. Unlike likeReel it is public and
     * returns Unit rather than the Job.
     */
    fun unlikeReel(mediaId: String) {
        viewModelScope.launch {
            when (val result = unlikeReelUseCase(mediaId)) {
                is Resource.Success -> {
                    protoBuff.removeLikedReel(mediaId)

                    val data = result.data

                    commit {
                        // false is written explicitly because the proto observer only ever adds
                        // true entries and would not clear this id.
                        copy(
                            likedMap = likedMap + (mediaId to false),
                            likeCountMap = likeCountMap + (mediaId to data.likesCount)
                        )
                    }

                    SalsaLogger.d(
                        tag = "ReelUnlike",
                        msg = "Unliked → mediaId=${data.mediaId}, count=${data.likesCount}"
                    )
                }

                is Resource.Error -> {
                    SalsaLogger.e(
                        tag = "ReelUnlike",
                        msg = "Unlike failed → mediaId=$mediaId msg=${result.message}"
                    )
                }

                is Resource.Loading -> {
                    SalsaLogger.d("ReelUnlike", "Unliking in progress → $mediaId")
                }
            }
        }
    }


    /**
     * Only logs and delegates. getUserProfile launches its own coroutine, so this outer job
     * finishes almost at once.
     */
    private fun followCheck(userId: Int) = viewModelScope.launch {
      Log.d("followfollowback", "reel $userId")
      getUserProfile(userId)
  }

  /**
   * Only a Success with non-null data updates user and isFollowing. Loading and Error results fall
   * into the null branch and are only logged, and collectLatest drops handling of an older
   * emission when a newer one arrives.
   */
  private fun getUserProfile(userId: Int) = viewModelScope.launch {
    getUserProfileByUserIdUseCase.invoke(userId.toLong())
      .collectLatest { dto ->
        (dto as? Resource.Success)?.data?.let { profile ->
          SalsaLogger.d("followfollowback", "loop")
          // A null profile is only logged. The previous user stays in state.
          commit { copy(user = true to profile, isFollowing = profile.isFollowing) }
        } ?: run {
          Log.d("followfollowback", "dto data: is null")

        }
      }
  }

  /**
   * Builds a text message from the current user to the reel owner with a random UUID id, the
   * current epoch millis and the SENDING state, then hands it to the chat repository with the
   * text.
   */
  @OptIn(ExperimentalUuidApi::class)
  private fun sendMessageText(message: String) = viewModelScope.launch {
      // The owner is read once at launch, so the message and the notification go to the same id
      // even if another reel becomes visible meanwhile.
      val receiverId = state.value.reelUserId
      val messageId = Uuid.random().toString()
      val baseMessage = BaseMessageEntity(
          messageId = messageId,
          senderId = state.value.currentUserId.toString(),
          receiverId = receiverId.toString(),
          timestamp = Clock.System.now().toEpochMilliseconds(),
          messageType = MessageType.TEXT,
          messageState = MessageState.SENDING
      )

      val result = privateChatFirebaseRepository.sendTextMessage(baseMessage, message)
      // Any result other than Error counts as sent, Loading included.
      if (result is Resource.Error) {

          SalsaLogger.e(
              tag = "reel_send_msg_to_following",
              msg = "NO Message sent reason: ${result.message}"
          )
      } else {
          SalsaLogger.d("reel_send_msg_to_following", "Message sent user $receiverId ")
          val sender = state.value.currentUser
          // A null owner id becomes 0, which sendNotification rejects. The image falls back to an
          // empty string when the sender has no avatar.
          sendNotification(receiverId?.toLong() ?: 0L, "New message from ${sender?.name}", message, sender?.userSetting?.avatar ?: "")
      }
}

    /**
     * Checks the receiver first, then collects the notification use case and only logs each
     * result. A null deep link is sent as an empty string.
     */
    private fun sendNotification(
        receiverId: Long,
        title: String,
        message: String,
        imgUrl: String,
        deepLinkUrl: String? = null
    ) {
        // Zero or negative ids are rejected without a request, e.g. the 0 that sendMessageText
        // passes for a missing reel owner.
        if (receiverId <= 0L) {
            SalsaLogger.e("Notification", "Invalid receiver ID")
            return
        }

        viewModelScope.launch {
            val request = SendNotificationRequest(
                receiverId = receiverId,
                title = title,
                message = message,
                imgUrl = imgUrl,
                deepLinkUrl = deepLinkUrl ?: "",
            )

            sendNotificationUseCase.invoke(request).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        SalsaLogger.d("Notification", "Notification sent successfully")
                    }

                    is Resource.Error -> {
                        SalsaLogger.e(
                            "Notification",
                            "Notification sending failed: ${result.message}"
                        )
                    }

                    is Resource.Loading -> {
                        SalsaLogger.d("Notification", "Notification sending in progress...")
                    }
                }
            }
        }
    }

    /**
     * Runs from init and again on each GetGiftList event. Success replaces giftList paired with
     * true, while errors and loading only log, so an earlier list survives a failed reload.
     */
    private fun getGiftList() = viewModelScope.launch {
      getGiftsUseCase.invoke().collectLatest { result ->
          when(result) {
              is Resource.Success -> {
                  SalsaLogger.d("gift_list_from_reel", "Gift list fetch success")
                  commit { copy(giftList = true to result.data) }
              }
              is Resource.Error -> {
                  SalsaLogger.e("gift_list_from_reel", "Gift list fetch error: ${result.message}")
              }
              is Resource.Loading -> {
                  SalsaLogger.d("gift_list_from_reel", "Gift list fetch loading...")
              }
          }
      }
    }

    private fun getCoinBundles() = viewModelScope.launch {
        Log.d("coin_bundle_coin_list_shimmer", "loading... shimmer.")
        getCoinBundlesUseCase.invoke().collectLatest { result ->
            when(result) {
                is Resource.Success -> {
                    SalsaLogger.d("coin_bundle_coin_list_success", "Coin bundle list fetch success")
                    // A null inner list becomes an empty list that is still paired with true, so
                    // data = null commits (true, []).
                    commit { copy(coinList = true to (result.data.data?.map { it.toCoinBundleEntity() } ?: emptyList())) }
                }
                is Resource.Error -> {
                    SalsaLogger.e("coin_bundle_coin_list_error", "Coin bundle list fetch error: ${result.message}")
                }
                is Resource.Loading -> {
                    SalsaLogger.d("coin_bundle_coin_list_loading", "Coin bundle list fetch loading...")
                }
            }
        }
    }

    /**
     * Runs once from collectCurrentUser and again on each GetWalletInfo event. Success replaces
     * walletInfo paired with true, and errors only log.
     */
    private fun getWalletInfo() = viewModelScope.launch {
        // Without a sender user no request is made and walletInfo keeps its previous value.
        val userId = state.value.senderUser?.id ?: return@launch
        getWalletInfoUseCase.invoke(userId).collectLatest { result ->
            when(result) {
                is Resource.Success -> {
                    SalsaLogger.d("wallet_info_success", "Wallet info fetch success: ${result.data}")
                    commit { copy(walletInfo = true to result.data) }
                }
                is Resource.Error -> {
                    SalsaLogger.e("wallet_info_error", "Wallet info fetch error: ${result.message}")
                }
                is Resource.Loading -> {
                    SalsaLogger.d("wallet_info_loading_shimmer", "Wallet info fetch loading...")
                }
            }
        }
    }

    /**
     * isFollowing changes only after a Success. Loading and Error leave the flag, so the old value
     * shows until the server confirms.
     */
    private fun followUser(userId: Long) = viewModelScope.launch {
        followUserUseCase.invoke(userId).collectLatest { result ->
            when(result) {
                is Resource.Success -> {

                    SalsaLogger.d("follow_user", "Follow user success")
                    commit { copy(isFollowing = true) }

                }
                is Resource.Error -> {
                    SalsaLogger.e("follow_user", "Follow user error: ${result.message}")
                }
                is Resource.Loading -> {
                    SalsaLogger.d("follow_user", "Follow user loading...")
                }
            }
        }
    }

    /**
     * Works like followUser, but a Success sets isFollowing to false. The flag is not keyed by
     * userId, so it reflects whichever profile or follow call for any owner finished last.
     */
    private fun unFollowUser(userId: Long) = viewModelScope.launch {
        unFollowUserUseCase.invoke(userId).collectLatest { result ->
            when(result) {
                is Resource.Success -> {

                    SalsaLogger.d("follow_user", "unFollow user success")
                    commit { copy(isFollowing = false) }

                }
                is Resource.Error -> {
                    SalsaLogger.e("follow_user", "unFollow user error: ${result.message}")
                }
                is Resource.Loading -> {
                    SalsaLogger.d("follow_user", "unFollow user loading...")
                }
            }
        }
    }

    /**
     * Stores a paging flow, not loaded items, so pages load only when the UI collects
     * followingList. Each call builds and caches a new flow.
     */
    private fun getFollowingList() = viewModelScope.launch {
        if(state.value.currentUserId == null) return@launch
        // First page of 20 with no search text; cachedIn shares the loaded pages in viewModelScope.
        val followingList = getFollowingListUseCase.invoke(FollowerFollowingListRequest(1, 20, ""))
            .cachedIn(viewModelScope)
        commit { copy(followingList = followingList) }
    }

    private fun sendGiftFromReel(gift: GiftEntity) = viewModelScope.launch {
        // reelUserId is an Int here and is widened to Long for the request and the chat id.
        val receiverId = state.value.reelUserId ?: 0
        // A missing or non-positive owner id is rejected before any call. Each send is one unit of
        // the gift.
        if (receiverId <= 0) {
            SalsaLogger.e("send_gift_from_reel", "Invalid receiver ID")
            return@launch
        }
        // senderId falls back to 0 when no current user is set. Only the receiver is checked.
        sendGiftsUseCase.invoke(
          SendGiftRequest(
            senderId = state.value.currentUserId ?: 0L,
            receiverId = receiverId.toLong(),
            giftId = gift.id
          )
        ).collectLatest { result ->
            when (result) {
                is Resource.Success -> {
                    SalsaLogger.d("send_gift_from_reel", "Gift sent from reel success")
                    // On success a gift message is also written to the chat between sender and
                    // owner, with the chat id built from both user ids by
                    // FirestoreUtils.generateChatId. A failed write there is only logged and does
                    // not undo the gift.
                    sendReelGiftMessage(FirestoreUtils.generateChatId(state.value.currentUserId ?: 0L, receiverId.toLong()), gift)
                }
                is Resource.Error -> {
                    SalsaLogger.e("send_gift_from_reel", "Gift send from reel error: ${result.message}")
                }
                is Resource.Loading -> {
                    SalsaLogger.d("send_gift_from_reel", "Gift send from reel loading...")
                }
            }
        }
    }

    /**
     * quantity is fixed at 1 and streamerCoins is the gift's price, matching the single gift sent
     * for each SendGift event.
     */
    private fun sendReelGiftMessage(chatId: String, gift: GiftEntity) = viewModelScope.launch {
        val giftMessageEntity = GiftMessageEntity(
            giftId = gift.id,
            giftName = gift.giftName,
            giftImageUrl = gift.giftImage,
            quantity = 1,
            streamerCoins = gift.giftPrice,
            senderId = state.value.currentUserId.toString(),
            timeStamp = Clock.System.now().toEpochMilliseconds(),
            receiverId = state.value.reelUserId.toString(),
        )

        val result = privateChatFirebaseRepository.sendGiftMessage(giftMessageEntity = giftMessageEntity, chatId = chatId)
        // As with text messages, any result other than Error is logged as sent.
        if (result is Resource.Error) {
            SalsaLogger.e("reel_send_msg_to_following", "NO Gift Message sent reason: ${result.message}")
        } else {
            SalsaLogger.d("reel_send_msg_to_following", "Gift Message sent user ${state.value.reelUserId} ")
        }
    }

}
