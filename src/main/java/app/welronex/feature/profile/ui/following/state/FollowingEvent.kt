/*
 * Closed set of events a handler can match exhaustively; the three data classes each carry a Long
 * userId.
 */
package app.welronex.feature.profile.ui.following.state

sealed interface FollowingEvent {
    data object NavigateBack : FollowingEvent
    data object GetFollowingList : FollowingEvent
    data class ViewProfile(val userId: Long) : FollowingEvent
    data class NavigateToChatDetailsScreen(val userId: Long) : FollowingEvent
    data class UnFollowUser(val userId: Long) : FollowingEvent
}
