/*
 * Defines the closed set of events for another user's profile screen: data objects for navigation,
 * loading and follow changes, and data classes that carry a user id or chat info.
 */
package app.welronex.feature.profile.ui.others_profile.state

import app.welronex.model.local.feature.chat.ChatInfo

sealed interface OthersProfileEvent {
    data object NavigateBack : OthersProfileEvent
     data object GetUserProfile : OthersProfileEvent
    data object GetWalletInfo : OthersProfileEvent
    data object GetUserPhotos : OthersProfileEvent
    data object GetUserReels : OthersProfileEvent
    data object FollowUser : OthersProfileEvent
    data object UnFollowUser : OthersProfileEvent
    data class SetUserId(val userId: Long?) : OthersProfileEvent
     data class NavigateToChatDetailsScreen(val chatInfo: ChatInfo) : OthersProfileEvent

  data object GetFollowingList : OthersProfileEvent
   data class ShareProfileToFriends(val chatInfo: ChatInfo) : OthersProfileEvent
  /**
   * Takes a non-null Long, unlike SetUserId, so the receiver id must already be known.
   */
  data class CreateOrFetchChat(val receiverUserId: Long) : OthersProfileEvent
}
