/*
 * Search screen events: going back, query text edits, result setup, and navigation to a route, a
 * profile by user id, or a private chat request.
 */
package app.welronex.feature.search.state.search

import app.welronex.model.local.feature.chat.ChatInfo

sealed interface SearchEvent {
    data object NavigateBack : SearchEvent
    data class OnSearchTextChanged(val value: String) : SearchEvent
    data class NavigateToOtherScreen(val route: String) : SearchEvent
    data class NavigateToCurrentUserProfile(val selectedUserId: Long) : SearchEvent
    data class NavigateToOthersProfile(val selectedUserId: Long) : SearchEvent
    /**
     * Pairs the chat info with the route to open.
     */
    data class NavigateToChatPrivateRequest(val data: ChatInfo, val route: String) : SearchEvent
    data object InitializeSearchResult : SearchEvent
}
