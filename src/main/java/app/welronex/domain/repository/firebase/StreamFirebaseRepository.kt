/*
 * Declares live-stream operations keyed by stream id: stream status and data upload, viewer joins,
 * leaves, counts, gift totals and frozen flags, in-stream chat, host and guest invites, stream
 * groups, user reports, and per-user camera and mic settings. Most reads are Flows, but
 * listenToInviteRequest and fetchAllViewersForStream are suspending functions that return Flows,
 * so they must be called from a coroutine. Writes are suspending and return Unit, except
 * sendInviteRequest, which reports success or failure through Result.
 */
package app.welronex.domain.repository.firebase

import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.remote.firebase.FirebaseInviteReceived
import app.welronex.model.remote.firebase.FirebaseInviteSent
import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer
import app.welronex.model.remote.firebase.FirebaseStreamData
import app.welronex.model.remote.firebase.FirebaseStreamGroup
import kotlinx.coroutines.flow.Flow

interface StreamFirebaseRepository {

    suspend fun updateFirebaseLiveStreamStatus(
        streamId:String,
        active: Boolean
    )

    suspend fun uploadStream(
        firebaseStreamData: FirebaseStreamData
    )

    fun listenToViewerCountOfStream(
        streamId: String
    ): Flow<Int>

    fun listenToActiveViewerCountOfStream(streamId: String): Flow<Int>

    fun listenToStream(
        streamId: String
    ): Flow<FirebaseStreamData?>

    fun listenToStreamChat(
        chatRoomId: String
    ): Flow<List<FirebaseInStreamChatMessage>>

    suspend fun sendMessageToLiveStream(
        streamId:String,
        message: FirebaseInStreamChatMessage,
        create: Boolean? = null
    )

    suspend fun addViewerToStream(
        streamId: String,
        viewer: FirebaseLiveStreamViewer
    )

    /**
     * Viewer ids are Strings here but Longs in the frozen-status methods, so callers convert
     * between the two forms.
     */
    suspend fun removeViewerFromStream(
        streamId:String,
        viewerId:String
    )

    suspend fun sendInviteRequest(
        hostData: FirebaseInviteReceived,
        guestData: FirebaseInviteSent
    ): Result<Unit>

    /**
     * Emits an untyped list or null, so callers must cast each element themselves.
     */
    suspend fun listenToInviteRequest(
        streamId:String,
    ): Flow<List<Any>?>

    fun listenToStreamGroupByStreamId(streamId: String): Flow<FirebaseStreamGroup?>

    fun listenToStreamGroupByGroupId(groupId: String): Flow<FirebaseStreamGroup?>

    suspend fun acceptInviteRequest(
        streamId:String,
        hostData: FirebaseInviteReceived,
        selfData: FirebaseInviteSent
    )

    suspend fun denyInviteRequest(streamId:String)

    suspend fun fetchAllViewersForStream(
        streamId:String
    ):Flow<List<FirebaseLiveStreamViewer>?>

    suspend fun updateViewerGiftedAmount(streamId: String, viewerId: String, giftedAmount: Int)

    suspend fun reportUser(reporterId: Long, reportedUserId: Long, reason: String)

    /**
     * One-shot Boolean check, alongside the map-valued listenToUserReportStatus and
     * getUserReportStatus.
     */
    suspend fun checkIfUserReported(userId: Long): Boolean

    fun listenToUserReportStatus(userId: Long): Flow<Map<String, Any>?>

    suspend fun getUserReportStatus(userId: Long): Map<String, Any>?

    fun listenToViewerFrozenStatus(streamId: String, viewerId: Long): Flow<Boolean>

    suspend fun setViewerFrozenStatus(streamId: String, viewerId: Long, isFrozen: Boolean)

    suspend fun leaveStreamFirebase(streamId: String)

    /**
     * Unlike the call-settings methods in PrivateCallFirebaseRepository, these settings are keyed
     * by user id alone, with no call id.
     */
    fun listenToCallSettings(userId: String): Flow<Pair<Boolean, Boolean>>

    suspend fun updateCallSettings(userId: String, isCameraOn: Boolean, isMicOn: Boolean)

    /**
     * Results arrive through onComplete rather than a return value.
     */
    suspend fun fetchViewerCountsForStreams(streamIds: List<String>, onComplete: (Map<String, Int>) -> Unit)
}
