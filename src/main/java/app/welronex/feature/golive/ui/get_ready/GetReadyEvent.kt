/*
 * Declares the closed set of events the get-ready screen's handler receives, with each case
 * carrying only the data that handler needs. Because the interface is sealed, a `when` over it can
 * be exhaustive without an else branch.
 */
package app.welronex.feature.golive.ui.get_ready

import android.content.Context
import app.welronex.composeui.components.profile.PrivateCallCoinOption
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.remote.firebase.FirebaseStreamData
import app.welronex.model.remote.stream.request.StreamSettingsRequest

sealed interface GetReadyEvent {
    data object InitEvent: GetReadyEvent

    data class UploadStreamToFirebase(val firebaseStreamData: FirebaseStreamData): GetReadyEvent
    /**
     * The Context rides inside the event, so data-class equality also compares the context along
     * with the tags.
     */
    data class NavigateToLiveStreamScreen(val context: Context, val tags: List<String>): GetReadyEvent

    data class NavigateToOtherScreen(val route: String): GetReadyEvent
    data object NavigateBack: GetReadyEvent
    data object PermissionGranted: GetReadyEvent

    data object GetFollowingList : GetReadyEvent

    data class ShareProfileToFriends(val chatInfo: ChatInfo): GetReadyEvent

    /**
     * Of the four private call rate events, only the selection carries a value, the chosen
     * PrivateCallCoinOption.
     */
    data object OnPrivateCallRateClick : GetReadyEvent
    data class OnPrivateCallRateSelected(val option: PrivateCallCoinOption) : GetReadyEvent
    data object OnPrivateCallRateSave : GetReadyEvent
    data object DismissPrivateCallRateDialog : GetReadyEvent
    data class OnStreamSettingsUpdated(val request: StreamSettingsRequest) : GetReadyEvent
    data class ShowToast(val message: String) : GetReadyEvent
}
