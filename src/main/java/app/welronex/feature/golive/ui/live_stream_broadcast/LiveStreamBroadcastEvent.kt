/*
 * Defines the closed set of events that the live-stream broadcast screen can dispatch: taps, reply
 * input, invitations and join requests, private-call signals, social actions, and Stream Video
 * lifecycle updates. Events without a payload are singleton objects. The others are data classes
 * that carry ids, Stream `Call` handles, Firebase records, chat info or an Android `Context`.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import android.content.Context
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.remote.firebase.CallRequest
import app.welronex.model.remote.firebase.FirebaseInviteReceived
import app.welronex.model.remote.firebase.FirebaseInviteSent
import app.welronex.model.remote.firebase.FirebaseStreamGroupParticipant
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import io.getstream.video.android.core.Call

/**
 * Because the interface is sealed, a `when` over it can be exhaustive. Adding a member therefore
 * forces any exhaustive `when` that handles these events to add a branch.
 */
sealed interface LiveStreamBroadcastEvent{
    data object OnCloseClick: LiveStreamBroadcastEvent
    data object OnMoreClick: LiveStreamBroadcastEvent
    data object GetStreamViewersList: LiveStreamBroadcastEvent
    data object OnPipClick: LiveStreamBroadcastEvent
    data object OnReplyOpen: LiveStreamBroadcastEvent
    data object OnReplyClose: LiveStreamBroadcastEvent
    /**
     * Carries the reply text exactly as given. Nothing in this type trims it or rejects an empty
     * string.
     */
    data class OnReply(val message: String): LiveStreamBroadcastEvent


    /**
     * `type` defaults to "private" and `mode` to "receiver", so a caller that passes only `cid`,
     * `id`, `callerId` and `context` gets a receiver-side private call. Because the `Context` is a
     * constructor property, it is part of equality and stays reachable for as long as the event is
     * held.
     */
    data class OpenPrivateCallActivityDirect(val cid: String, val id: String, val callerId: String,
                                val type: String = "private",
                                val mode: String = "receiver",
                                val context: Context): LiveStreamBroadcastEvent

    data object OnLoadInvitationList: LiveStreamBroadcastEvent
    data object ClearIncomingPrivateCall: LiveStreamBroadcastEvent
    data class OnSendInvitationClick(
        val guestData:FirebaseInviteSent): LiveStreamBroadcastEvent
    data object OnInviteClick: LiveStreamBroadcastEvent
    data class DeclineStreamIoCallUsingNotification(
        val id : String): LiveStreamBroadcastEvent
    data object OnGiftAnimationClose: LiveStreamBroadcastEvent
    data object OnBroadcastEndCloseClick: LiveStreamBroadcastEvent


    data class OnStreamConnected(val call: Call) : LiveStreamBroadcastEvent
    /**
     * The error can be of any type, or null, so a handler must check its type before using it.
     */
    data class OnStreamFailed(val error: Any?) : LiveStreamBroadcastEvent
    data class OnStreamTimerInit(val call: Call): LiveStreamBroadcastEvent

    data object OnStreamViewersTabInit: LiveStreamBroadcastEvent

    data class CallAccepted(
        val callId: String,
        val receiverId: String): LiveStreamBroadcastEvent

    /**
     * This event and `CallEndedByReceiver` carry the same `callId` payload. Only the event type
     * records which side ended the call.
     */
    data class CallEndedByCaller(
        val callId: String
    ): LiveStreamBroadcastEvent

    data class CallEndedByReceiver(val callId: String): LiveStreamBroadcastEvent

    data object OnStreamStatTabInit: LiveStreamBroadcastEvent
    data class OnStreamSettingsUpdated( val request: StreamSettingsRequest): LiveStreamBroadcastEvent
    /**
     * User ids here are `Long`, while stream and call ids elsewhere in this interface are
     * `String`.
     */
    data class ReportUser(val userId: Long, val reason: String): LiveStreamBroadcastEvent
    data class FollowUser(val userId: Long, val follow: Boolean): LiveStreamBroadcastEvent
    data class BlockUser(val userToBlock: Long): LiveStreamBroadcastEvent
    data object GetFollowingList: LiveStreamBroadcastEvent
    data class OnAcceptJoinRequestClick(val streamId: String, val hostData: FirebaseInviteReceived): LiveStreamBroadcastEvent
    data class OnDenyJoinRequestClick(val streamId: String): LiveStreamBroadcastEvent
    data object OnDiamondCountClick: LiveStreamBroadcastEvent
    data class NewParticipantAdded(val participants: FirebaseStreamGroupParticipant): LiveStreamBroadcastEvent
    data class UpdateStreamStats(val call: Call) : LiveStreamBroadcastEvent
    data class ShowIncomingCallBanner(val cid: String, val mode: String) :
        LiveStreamBroadcastEvent
    data class OpenPrivateCallActivity(
        val callerStreamId: String,
        val receiverStreamId: String,
        val callData: CallRequest
    ) : LiveStreamBroadcastEvent
    data class ShareProfileToFriends(val chatInfo: ChatInfo) : LiveStreamBroadcastEvent
    data class NavigateToChatPrivateRequest(
        val data: ChatInfo,
        val route: String
    ) : LiveStreamBroadcastEvent

    data object MarkUserBusy : LiveStreamBroadcastEvent
    data object MarkUserFree : LiveStreamBroadcastEvent

    /**
     * This is the same `Call` type as the imported one. `isCoHost` tells the handler whether
     * `userId` joins as the main host or as a co-host.
     */
    data class StartHost(
        val call: io.getstream.video.android.core.Call,
        val userId: String,
        val isCoHost: Boolean
    ) : LiveStreamBroadcastEvent

    /**
     * `StopHost` is a plain `object` rather than a `data object`, so it is still a singleton, but
     * its `toString` is the default one instead of its name.
     */
    object StopHost : LiveStreamBroadcastEvent

    data class StreamIdAvailable(val streamId: String) : LiveStreamBroadcastEvent

}
