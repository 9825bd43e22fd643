/*
 * Forwards user-state, following-list, fake-live playback-position and liked-reel operations to
 * AppPreferencesProtoDataStore. Its only logic of its own is building the fake-live position keys.
 * User state and the liked-reel set come back as Flows, while following membership and the
 * sync-required check are one-shot suspend reads. clearFollowingListData and clearAllData are the
 * reset paths, and how much each one removes is decided by the data store.
 */
package app.welronex.data.repository.preference

import app.welronex.core.datastore.AppPreferencesProtoDataStore
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.model.local.feature.profile.AllFollowingListEntity
import app.welronex.model.local.feature.profile.UserEntity

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [WelroNexProtoDataStoreRepository].
 * Delegates all storage operations to [AppPreferencesProtoDataStore].
 */
class WelroNexProtoDataStoreRepositoryImpl @Inject constructor(
    private val protoBuff : AppPreferencesProtoDataStore
) : WelroNexProtoDataStoreRepository {

    override suspend fun saveUserState(state: UserEntity) {
        protoBuff.saveUserState(state)
    }

    override suspend fun getUserState(): Flow<UserEntity> {
        return protoBuff.getUserState()
    }
    /**
     * The answer comes entirely from the data store; this layer keeps no cache or timestamp of its
     * own.
     */
    override suspend fun getIsFollowingListSyncRequired(): Boolean {
        return protoBuff.getIsFollowingListSyncRequired()
    }

    override suspend fun saveFollowingList(list: AllFollowingListEntity) {
        protoBuff.saveFollowingList(list)
    }

    /**
     * Single-ID add and remove let callers update membership after a follow or unfollow without
     * rewriting the whole list saved by saveFollowingList.
     */
    override suspend fun saveFollowingUserId(userId: Long) {
        protoBuff.saveFollowingUserId(userId)
    }

    override suspend fun removeFollowingUserId(userId: Long) {
        protoBuff.removeFollowingUserId(userId)
    }

    override suspend fun getIsFollowingUser(userId: Long): Boolean {
        return protoBuff.getIsFollowingUser(userId)
    }

    override suspend fun clearFollowingListData() {
        protoBuff.clearFollowingListData()
    }
    override suspend fun clearAllData() {
        protoBuff.clearAllData()
    }

    /**
     * Builds the String key used in DataStore from the user and stream IDs.
     * Format: "fake_live_{userId}_{streamId}"
     */
    override suspend fun saveFakeLivePosition(userId: Long, streamId: String, positionMs: Long) {
        // Example: userId 42 and streamId "abc" give "fake_live_42_abc". getFakeLivePosition
        // builds the same string, so any change here must be mirrored there or saved positions
        // become unreachable.
        val key = "fake_live_${userId}_${streamId}"
        protoBuff.saveFakeLivePosition(key, positionMs)
    }

    /**
     * Whatever the data store returns for an unknown key is passed back unchanged; no default is
     * applied at this layer.
     */
    override suspend fun getFakeLivePosition(userId: Long, streamId: String): Long {
        val key = "fake_live_${userId}_${streamId}"
        return protoBuff.getFakeLivePosition(key)
    }
    override suspend fun saveLikedReel(mediaId: String) = protoBuff.saveLikedReel(mediaId)
    /**
     * addLikedReel is an alias of saveLikedReel, so both calls mark the same media ID as liked.
     */
    override suspend fun addLikedReel(mediaId: String) = saveLikedReel(mediaId)
    override suspend fun removeLikedReel(mediaId: String) = protoBuff.removeLikedReel(mediaId)
    override suspend fun isReelLiked(mediaId: String): Boolean = protoBuff.isReelLiked(mediaId)
    /**
     * Returns the whole liked set as a Flow for observers. isReelLiked, by contrast, gives a
     * single suspend membership answer for one ID.
     */
    override fun observeLikedReels(): Flow<Set<String>> = protoBuff.observeLikedReels()

}
