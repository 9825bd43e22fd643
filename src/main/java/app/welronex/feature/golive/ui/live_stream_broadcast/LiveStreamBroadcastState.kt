/*
 * Holds the state of a live stream broadcast screen as one data class in which every field has a
 * default, so an empty instance can be built and fields changed through copy. It gathers the
 * signed-in user, loading and dialog flags, timer text, stream stats and settings, chat messages,
 * invitation and following pages, Firebase stream, participant and viewer data, private call
 * details and online users. Paged lists start as empty flows of PagingData. Messages, new
 * invitations and participants sit in Compose snapshot lists that can be changed in place.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.paging.PagingData

import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.composeui.components.UserLiveItem
import app.welronex.core.notifications.InvitationData
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.remote.firebase.CallRequest
import app.welronex.model.remote.firebase.FirebaseInviteReceived
import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer
import app.welronex.model.remote.firebase.FirebaseStreamData
import app.welronex.model.remote.firebase.FirebaseStreamGroupParticipant
import app.welronex.model.remote.firebase.PrivateCallMetaData
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import app.welronex.model.remote.stream.response.EndStreamData
import app.welronex.model.remote.stream.response.StreamStatData

import io.getstream.video.android.core.Call

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

import org.threeten.bp.OffsetDateTime

/**
 * Because data class copy is shallow, each copy shares the same messageList, invitationNewList and
 * participantList instances. Items added to one of them therefore show in old and new states
 * alike, and Compose observes them through the list itself rather than through a new state object.
 * showGiftOverlayBYLocal and showCameraOffWarningDialog are var, so they can be reassigned on an
 * existing instance without copy. showCameraOffWarningDialog starts as null, not false. By default
 * the timer reads "00:00" and streamType is "single".
 */
data class LiveStreamBroadcastState(
    val currentUser: UserEntity? = null,
    val isLoading: Boolean = false,
    val isViewersListLoading: Boolean = false,
    val isInPIPMode: Boolean = false,
    val hasNewJoinRequest: Boolean = false,
    val showReplyContent: Boolean =false,
    val fcmNotificationTitle: String? = null,
    val fcmNotificationMessage: String? = null,
    val fireStoreNotificationTitle: String? = null,
    val fireStoreNotificationMessage: String? = null,
    val timer: String = "00:00",
    val showStatAndViewersBottomSheet: Boolean = false,
    val isBackstage: Boolean = false,
    val isEnded: OffsetDateTime? = null,
    val call: Call? = null,
    val activeViewersCount: Int = 0,
    val connectionLabel: String? = null,
    val streamStat: StreamStatData = StreamStatData(0, 0, 0, 0, 0, 0, 0, 0, 0),
    val streamSettings: StreamSettingsRequest = StreamSettingsRequest("tt", false, true, "front", "anyone", "anyone"),
    val viewersCount: Int = 0,
    val messageList: SnapshotStateList<LiveStreamMessageItemData> = mutableStateListOf(),
    val invitationList: Flow<PagingData<ForYouStreamListItemEntity>> = emptyFlow(),
    val invitationNewList: SnapshotStateList<ForYouStreamListItemEntity> = mutableStateListOf(),
    val endStreamData: EndStreamData? = null,
    val followingList: Flow<PagingData<FollowerFollowingEntity>> = emptyFlow(),
    val invitationData: InvitationData? = null,
    val streamType: String = "single",

    val firebaseStreamData: FirebaseStreamData? = null,
    val invitationReceived: FirebaseInviteReceived? = null,
    val participantList: SnapshotStateList<FirebaseStreamGroupParticipant> = mutableStateListOf(),
    val viewersList: List<FirebaseLiveStreamViewer> = emptyList(),
    val reconnectAttempt : Boolean = false,

    // Private calls
    val incomingPrivateCall: CallRequest? = null,      // For receiver
    val incomingPrivateCallMetaData: PrivateCallMetaData? = null,      // For receiver
    val callerStreamId: String? = null, // For caller

    val receiverStreamId: String? = null,



    var showGiftOverlayBYLocal: Boolean? = false,
    var showCameraOffWarningDialog : Boolean? = null,

    val showReportWarningDialog: Boolean = false,
    val reportReason: String? = null,
    val callerName: String? = null,
    val callerAvatar: String? = null,
    val streamId: String? = null,

    val onlineUsers: List<UserLiveItem> = emptyList()
)
