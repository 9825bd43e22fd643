/*
 * Lists the new-message screen's actions: going back, loading friends or following lists, and
 * opening chat details by user id or any screen by route.
 */
package app.welronex.feature.chat.ui.newmessage.state

import androidx.compose.runtime.Stable

@Stable
sealed interface NewMessageEvent {

    data object NavigateBack : NewMessageEvent

    data object GetFriendsList: NewMessageEvent

    data object GetFollowingList: NewMessageEvent

    data class NavigateToChatDetailsScreen(val userId: Long) : NewMessageEvent

    data class NavigateToOtherScreen(val route: String) : NewMessageEvent

}
