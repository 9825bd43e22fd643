/*
 * Declares on-device storage of user-side state: the user entity, followed user ids, liked reel
 * media ids, and playback positions keyed by user and stream. Writes go through suspending calls,
 * while reads are either observed as a Flow or made as one-shot suspending queries that return a
 * plain value.
 */
package app.welronex.domain.repository.preference

import app.welronex.model.local.feature.profile.AllFollowingListEntity
import app.welronex.model.local.feature.profile.UserEntity

import kotlinx.coroutines.flow.Flow

interface WelroNexProtoDataStoreRepository {
    suspend fun saveUserState(state: UserEntity)
    suspend fun getUserState(): Flow<UserEntity>
    suspend fun saveFollowingList(list: AllFollowingListEntity)
    suspend fun clearAllData()
    suspend fun getIsFollowingUser(userId : Long) : Boolean
    suspend fun getIsFollowingListSyncRequired(): Boolean
    suspend fun saveFollowingUserId(userId: Long)
    suspend fun clearFollowingListData()
    suspend fun removeFollowingUserId(userId: Long)

    /**
     * Liked reels can be observed as a whole set of media ids, or checked one id at a time with
     * isReelLiked.
     */
    fun observeLikedReels(): Flow<Set<String>>
    suspend fun saveLikedReel(mediaId: String)
    /** Same as saveLikedReel. */
    suspend fun addLikedReel(mediaId: String)
    suspend fun isReelLiked(mediaId: String): Boolean
    suspend fun removeLikedReel(mediaId: String)

    /**
     * The result is nullable, so callers need their own start position for when none comes back.
     */
    suspend fun getFakeLivePosition(userId: Long, streamId: String): Long?
    suspend fun saveFakeLivePosition(userId: Long, streamId: String, positionMs: Long)
}
