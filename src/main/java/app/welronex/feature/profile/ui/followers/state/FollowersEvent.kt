/*
 * Closed set of actions the followers screen can emit: navigation, fetching the follower list, and
 * removing or following back a follower.
 */
package app.welronex.feature.profile.ui.followers.state

import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.profile.FollowerFollowingEntity

sealed interface FollowersEvent {
    data object NavigateBack : FollowersEvent
    data class NavigateToChatDetailsScreen(val chatInfo: ChatInfo) : FollowersEvent
    data object GetFollowerList : FollowersEvent
    /**
     * Removal identifies the follower by id only, while follow-back passes the whole entity.
     */
    data class RemoveFollower(val userId: Long) : FollowersEvent
    data class FollowBackUser(val follower: FollowerFollowingEntity) : FollowersEvent
}
