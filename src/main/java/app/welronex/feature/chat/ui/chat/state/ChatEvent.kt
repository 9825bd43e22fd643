/*
 * Defines the closed set of chat UI events, covering chat list paging, wallet and coin bundles,
 * navigation, search, purchases and tracking; payload-free events are singleton data objects, the
 * rest data classes carrying their arguments.
 */
package app.welronex.feature.chat.ui.chat.state

import app.welronex.model.local.feature.chat.ChatInfo

/**
 * Being sealed, an exhaustive when over ChatEvent must name every case, so adding an event breaks
 * each such handler until it is covered.
 */
sealed interface ChatEvent {
    data object GetPrivateChatList : ChatEvent
    data object LoadNextPrivateChats : ChatEvent
    data object GetWalletInfo : ChatEvent
    data object GetCoinBundles : ChatEvent
    data object GetActiveNowStreamsList : ChatEvent
    data class NavigateToChatDetailsScreen(val chatInfo: ChatInfo) : ChatEvent
    data object NavigateToMessageRequestScreen : ChatEvent
    data object NavigateToDedicatedCallScreen : ChatEvent
    data class NavigateToChatPrivateRequest(val data: ChatInfo, val route: String) :
        ChatEvent

    data object TrackAddCoinsButtonClicked : ChatEvent

    data class TrackCoinBundleInitiated(
        val bundleId: String,
        val bundleAmount: Float,
        val isDiscounted: Boolean
    ) : ChatEvent

    data object OnInitScreen : ChatEvent

    data class NavigateToOtherScreen(val route: String) : ChatEvent

    data class QueryChanged(val query: String) : ChatEvent

    /**
     * Identifies the bundle by Int, while TrackCoinBundleInitiated takes bundleId as a String.
     */
    data class PurchaseCoin(val coinBundleId: Int) : ChatEvent

    data object OnPaymentSuccess : ChatEvent

    data object OnLeaveScreen : ChatEvent

    data object LoadNextFakeProfiles : ChatEvent

    data object NavigateToNewMessageScreen : ChatEvent
    data object NavigateToChatSearchScreen : ChatEvent
}
