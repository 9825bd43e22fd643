/*
 * Declares presence operations for users keyed by a string id. Setup records the name, balance,
 * rate per minute and optional profile, language and country, and later calls switch the status to
 * busy, live or online or clear it. Reads come as one-shot lookups or as Flows of one user's
 * status string and of online and dialing user lists.
 */
package app.welronex.domain.repository.firebase

import app.welronex.core.network.Resource
import app.welronex.model.remote.firebase.PresenceUser
import app.welronex.model.remote.firebase.PresenceUserForCall
import kotlinx.coroutines.flow.Flow

interface PresenceFirebaseRepository {

    suspend fun getUserPresence(userId: String): PresenceUserForCall?

    suspend fun setUpPresenceForUser(
        userId: String,
        name: String,
        useReceiverBalance: Boolean,
        currentBalance: String,
        profileUrl: String?,
        language: String? = null,
        country: String? = null,
        ratePerMin : Int
    )

    suspend fun setUserStatusBusy(userId: String, callId: String?)

    suspend fun setUserStatusLive(
        userId: String,
        liveStreamId: String,
        useReceiverBalance: Boolean,
        name: String,
        currentBalance: String
    )

    suspend fun setUserOnline(userId: String)
    /**
     * clearUserPresence is the only writer here that is not suspending, so it can be called
     * outside a coroutine.
     */
    fun clearUserPresence(userId: String)
    /** Pushes a presence entry for the given user. */
    suspend fun pushPresenceUser(user: PresenceUser): Resource<Unit>
    /**
     * Emits status strings formatted like the result of getUserPresenceStatus.
     */
    fun observeUserPresence(userId: String): Flow<String>
    fun listenToOnlineUsers(): Flow<List<PresenceUser>>
    fun listenToHostPresenceDialing(): Flow<List<PresenceUser>>
    suspend fun getUserPresenceStatus(userId: String): String
}
