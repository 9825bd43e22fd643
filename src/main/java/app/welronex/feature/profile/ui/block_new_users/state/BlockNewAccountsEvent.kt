/*
 * Screen actions: navigate back, load the friends list, or block a user by id.
 */
package app.welronex.feature.profile.ui.block_new_users.state

interface BlockNewAccountsEvent {
    data object NavigateBack : BlockNewAccountsEvent
    data object GetFriendsList : BlockNewAccountsEvent
    data class BlockUser(val userId: Long) : BlockNewAccountsEvent
}
