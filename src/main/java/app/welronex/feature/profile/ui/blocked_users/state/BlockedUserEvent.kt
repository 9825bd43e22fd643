/*
 * Events for the blocked users feature: navigating back or onward, loading the list, and changing
 * a user's block status.
 */
package app.welronex.feature.profile.ui.blocked_users.state

sealed interface BlockedUserEvent {
    data object NavigateBack : BlockedUserEvent
    data object GetBlockedUserList : BlockedUserEvent
    /**
     * A single event serves both blocking and unblocking, with the block flag choosing which.
     */
    data class BlockUnBlockUser(val userId: Long, val block: Boolean) : BlockedUserEvent
    data object NavigateToBlockNewAccounts : BlockedUserEvent
}
