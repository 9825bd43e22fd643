/*
 * Declares private-call operations keyed by call id: a Flow of incoming calls for a receiver,
 * in-call chat messages, ending a call, per-user camera and mic settings, call status, and coins
 * spent.
 */
package app.welronex.domain.repository.firebase

import app.welronex.model.remote.firebase.CallRequest
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import kotlinx.coroutines.flow.Flow

interface PrivateCallFirebaseRepository {

    /**
     * Each emission pairs a call id with its CallRequest.
     */
    fun listenIncomingCalls(receiverId: String): Flow<Pair<String, CallRequest>>

    /**
     * Unlike the other listeners this one is itself suspending, so even obtaining the Flow needs a
     * coroutine.
     */
    suspend fun listenToPrivateCallMessages(callId:String):Flow<List<FirebaseInStreamChatMessage>>
    suspend fun sendPrivateCallMessage(
        callId:String,
        message: FirebaseInStreamChatMessage,
        create:Boolean? = null
    )

    suspend fun endCall(callId: String, receiverUserId:String, endedBy: String, autoEnded: Boolean)

    fun listenToCallSettings(callId: String, userId: String): Flow<Map<String, Any?>>

    suspend fun updateCallSettings(
        callId:String,
        userId:String,
        isCameraOn:Boolean,
        isMicOn:Boolean,
        profileImageUrl:String
    )

    suspend fun deleteCallSettings(callId:String)

    fun listenToCallStatus(callId: String, receiverUserId:String): Flow<Pair<String, CallRequest>>

    suspend fun updateCoinSpent(callId: String, receiverUserId: String, coinSpent: Int)

    /**
     * Emissions are nullable Long values, while updateCoinSpent takes an Int.
     */
    fun listenToCoinSpent(callId: String): Flow<Long?>
}
