/*
 * Persists the signed-in user's profile, followed user ids, liked reel ids and per-key playback
 * positions on the device. Three typed DataStore stores each hold one record that every write
 * rewrites atomically through updateData, and reads take either a live Flow or a single snapshot
 * via first(). Positions live in a separate private SharedPreferences file as one delimited
 * string. saveUserState and getUserState convert between the entity model and the stored record,
 * treating empty strings as absent. clearAllData resets the user and following stores and the
 * positions but leaves reel likes untouched.
 */
package app.welronex.core.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import app.welronex.model.local.feature.profile.AllFollowingListEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.feature.profile.UserMetaEntity
import app.welronex.model.local.feature.profile.UserSettingEntity
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AppPreferencesProtoDataStore(context: Context) {
    private val protoUserDataStore: DataStore<UserStore> = context.userDataStore
    private val protoUserFollowingDataStore: DataStore<UserFollowingStore> = context.followingDataStore
    private val protoReelLikeDataStore: DataStore<ReelLikeStore> = context.reelLikeDataStore
    /**
     * Separate from the DataStore files, so clearing or rewriting the user record does not touch
     * stored positions.
     */
    private val fakeLivePositions = context.getSharedPreferences("fake_live_positions", Context.MODE_PRIVATE)

    suspend fun saveUserState(state: UserEntity) {
        // The update starts from the stored record, so a nullable top-level field that arrives as
        // null keeps its earlier stored value instead of being blanked.
        protoUserDataStore.updateData { currentState ->
            val base = currentState.toBuilder()
                .setId(state.id)
                .setUsername(state.username)

            state.password?.let { base.setPassword(it) }
            state.email?.let { base.setEmail(it) }
            state.mobile?.let { base.setMobile(it) }

            base.setName(state.name)
            state.gender?.let { base.setGender(it) }
            state.dateOfBirth?.let { base.setDateOfBirth(it) }
            state.externalId?.let { base.setExternalId(it) }
            state.lastLoggedInAt?.let { base.setLastLoggedInAt(it) }

            base.setIsActive(state.isActive)
                .setCreatedAt(state.createdAt)
                .setUpdatedAt(state.updatedAt)
                .setFollowerCount(state.followerCount)
                .setFollowingCount(state.followingCount)

            // Meta and setting are built from empty builders, so a null field here becomes the
            // record's default empty string, which getUserState then reads back as null.
            val metaBuilder = UserMeta.newBuilder()
            state.userMeta.deviceToken?.let { metaBuilder.setDeviceToken(it) }
            state.userMeta.country?.let { metaBuilder.setCountry(it) }
            metaBuilder.setIsMobileVerified(state.userMeta.isMobileVerified)
                .setIsEmailVerified(state.userMeta.isEmailVerified)
                .setIsConnectWithGoogle(state.userMeta.isConnectWithGoogle)
                .setIsConnectWithApple(state.userMeta.isConnectWithApple)
            state.userMeta.latestIp?.let { metaBuilder.setLatestIp(it) }
            base.setUserMeta(metaBuilder.build())

            val settingBuilder = UserSetting.newBuilder()
            state.userSetting.theme?.let { settingBuilder.setTheme(it) }
            state.userSetting.avatar?.let { settingBuilder.setAvatar(it) }
            state.userSetting.tagLine?.let { settingBuilder.setTagLine(it) }
            base.setUserSetting(settingBuilder.build())

            // Repeated and map fields are cleared before adding, so the saved lists replace the
            // stored ones instead of appending duplicates.
            base.clearRoles().addAllRoles(state.roles)
            state.ratePerMin?.let { base.setRatePerMin(it) }
            // Null flags and counts are stored as false or 0, so getUserState returns those values
            // rather than null.
            base.setIsCallAlreadyDone(state.isCallAlreadyDone ?: false)
            base.setFreeCallCount(state.freeCallCount ?: 0)
            base.setAllowToSeeOnlineUsers(state.allowToSeeOnlineUsers ?: false)
            base.clearFreeCallReceiversIds()
                .addAllFreeCallReceiversIds(state.freeCallReceiversIds)
            base.clearCreatorFreeCallCounts()
                .putAllCreatorFreeCallCounts(state.creatorFreeCallCounts)
            base.setUseReceiverBalance(state.useReceiverBalance ?: false)
            base.build()
        }
    }

    fun getUserState(): Flow<UserEntity> {
        // A read IOException yields the default record, so collectors get an all-empty user; any
        // other error still ends the flow.
        return protoUserDataStore.data
            .catch { e ->
                if (e is IOException) emit(UserStore.getDefaultInstance()) else throw e
            }
            .map { proto ->
                UserEntity(
                    id = proto.id,
                    username = proto.username,
                    password = if (proto.password.isNullOrEmpty()) null else proto.password,
                    email = if (proto.email.isNullOrEmpty()) null else proto.email,
                    mobile = if (proto.mobile.isNullOrEmpty()) null else proto.mobile,
                    name = proto.name,
                    gender = if (proto.gender.isNullOrEmpty()) null else proto.gender,
                    dateOfBirth = if (proto.dateOfBirth.isNullOrEmpty()) null else proto.dateOfBirth,
                    externalId = if (proto.externalId.isNullOrEmpty()) null else proto.externalId,
                    lastLoggedInAt = if (proto.lastLoggedInAt.isNullOrEmpty()) null else proto.lastLoggedInAt,
                    isActive = proto.isActive,
                    createdAt = proto.createdAt,
                    updatedAt = proto.updatedAt,
                    followerCount = proto.followerCount,
                    followingCount = proto.followingCount,
                    userMeta = UserMetaEntity(
                        deviceToken = proto.userMeta.deviceToken.takeIf { it.isNotEmpty() },
                        country = proto.userMeta.country.takeIf { it.isNotEmpty() },
                        isMobileVerified = proto.userMeta.isMobileVerified,
                        isEmailVerified = proto.userMeta.isEmailVerified,
                        isConnectWithGoogle = proto.userMeta.isConnectWithGoogle,
                        isConnectWithApple = proto.userMeta.isConnectWithApple,
                        latestIp = proto.userMeta.latestIp.takeIf { it.isNotEmpty() },
                        false
                    ),
                    userSetting = UserSettingEntity(
                        theme = proto.userSetting.theme.takeIf { it.isNotEmpty() },
                        avatar = proto.userSetting.avatar.takeIf { it.isNotEmpty() },
                        tagLine = proto.userSetting.tagLine.takeIf { it.isNotEmpty() }
                    ),
                    roles = proto.rolesList,
                    ratePerMin = if (proto.hasRatePerMin()) proto.ratePerMin else null,
                    isCallAlreadyDone = proto.isCallAlreadyDone,
                    freeCallCount = proto.freeCallCount,
                    allowToSeeOnlineUsers = proto.allowToSeeOnlineUsers,
                    freeCallReceiversIds = proto.freeCallReceiversIdsList,
                    creatorFreeCallCounts = proto.creatorFreeCallCountsMap,
                    useReceiverBalance = proto.useReceiverBalance
                )
            }
    }

    suspend fun getIsFollowingListSyncRequired(): Boolean {
        val proto = protoUserFollowingDataStore.data.first()
        val syncTime = proto.syncTime
        val currentTime = System.currentTimeMillis()
        val sixHoursInMillis = TimeUnit.HOURS.toMillis(6)
        // The comparison is strict: synced 5 hours ago gives false, 7 hours ago gives true, and
        // exactly 6 hours gives false. After clearFollowingListData, syncTime is 0, so the
        // difference is the whole epoch time and a sync is always reported as due.
        val result = (currentTime - syncTime) > sixHoursInMillis
        return result
    }

    suspend fun saveFollowingList(list: AllFollowingListEntity) {
        // The clear runs as its own write, so addAllList then appends to an empty list. A reader
        // between the two writes can see an empty list with syncTime 0.
        clearFollowingListData()
        protoUserFollowingDataStore.updateData { current ->
            current.toBuilder()
                .setSyncTime(list.syncTime)
                .addAllList(list.list)
                .build()
        }
    }

    // Save one user as followed
    suspend fun saveFollowingUserId(userId: Long) {
        // Returning the unchanged record keeps ids unique, so repeated follows of the same id
        // store it once.
        protoUserFollowingDataStore.updateData { current ->
            if (current.listList.contains(userId)) return@updateData current
            current.toBuilder()
                .addList(userId)
                .build()
        }
    }

    // Unfollow user
    suspend fun removeFollowingUserId(userId: Long) {
        protoUserFollowingDataStore.updateData { current ->
            val newList = current.listList.toSet() - userId
            current.toBuilder()
                .clearList()
                .addAllList(newList)
                .build()
        }
    }

    // Check if user is followed
    suspend fun getIsFollowingUser(userId: Long): Boolean {
        // Reads one snapshot, so the answer does not follow later writes.
        val proto = protoUserFollowingDataStore.data.first()
        return proto.listList.contains(userId)
    }

    // Clear all following-related data
    suspend fun clearFollowingListData() {
        protoUserFollowingDataStore.updateData {
            // clear resets syncTime as well as the id list, which makes the next
            // getIsFollowingListSyncRequired return true.
            it.toBuilder()
                .clear()
                .build()
        }
    }

    suspend fun saveLikedReel(mediaId: String) {
        protoReelLikeDataStore.updateData { current ->
            if (current.likedMediaIdsList.contains(mediaId)) current
            else current.toBuilder().addLikedMediaIds(mediaId).build()
        }
    }

    suspend fun removeLikedReel(mediaId: String) {
        protoReelLikeDataStore.updateData { current ->
            val filtered = current.likedMediaIdsList.filter { it != mediaId }
            current.toBuilder()
                .clearLikedMediaIds()
                .addAllLikedMediaIds(filtered)
                .build()
        }
    }

    suspend fun isReelLiked(mediaId: String): Boolean {
        val proto = protoReelLikeDataStore.data.first()
        return proto.likedMediaIdsList.contains(mediaId)
    }

    fun observeLikedReels(): Flow<Set<String>> {
        // Emits again on every store change, with the list collapsed into a set.
        return protoReelLikeDataStore.data.map { it.likedMediaIdsList.toSet() }
    }

    suspend fun clearReelLikes() {
        protoReelLikeDataStore.updateData { current ->
            current.toBuilder().clear().build()
        }
    }

    /** Increments the free call count. */
    suspend fun incrementFreeCallCount() {
        protoUserDataStore.updateData { current ->
            val newCount = current.freeCallCount + 1
            current.toBuilder()
                .setFreeCallCount(newCount)
                .build()
        }
    }

    /** read back the count */
    suspend fun getFreeCallCount(): Int {
        val proto = protoUserDataStore.data.first()
        return proto.freeCallCount
    }

    /** Resets the free call count to zero. */
    suspend fun resetFreeCallCount() {
        protoUserDataStore.updateData { current ->
            current.toBuilder()
                .setFreeCallCount(0)
                .build()
        }
    }

    /** Clears the user and following data. */
    suspend fun clearAllData() {
        // Reel likes are kept, and the two stores and the fake-live positions are cleared in
        // separate writes.
        protoUserDataStore.updateData { it.toBuilder().clear().build() }
        protoUserFollowingDataStore.updateData { it.toBuilder().clear().build() }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        fakeLivePositions.edit().clear().apply()
    }

    /**
     * Positions are stored as one encoded text in their own preferences file, apart from the user
     * store, so a user save neither replaces them nor loses the user's externalId to them.
     */
    suspend fun saveFakeLivePosition(key: String, positionMs: Long) {
        // The lock keeps the read and the write of the whole string together, so two saves with
        // different keys cannot both read the old text and drop each other's entry.
        synchronized(fakeLivePositions) {
            val updated = encodeFakeLive(fakeLivePositions.getString("positions", null), key, positionMs)
            fakeLivePositions.edit().putString("positions", updated).apply()
        }
    }

    suspend fun getFakeLivePosition(key: String): Long {
        // Returns 0 when nothing is stored for the key, the same as a position of zero.
        return decodeFakeLive(fakeLivePositions.getString("positions", null), key)
    }

    // Positions are kept as "key=value" entries joined by "|"
    private fun encodeFakeLive(existing: String?, key: String, positionMs: Long): String {
        // Entries that do not split into exactly two parts on "=" are dropped while the string is
        // rebuilt. A null string starts an empty map.
        val map = existing
            ?.split("|")
            ?.mapNotNull {
                val parts = it.split("=")
                if (parts.size == 2) parts[0] to parts[1] else null
            }
            ?.toMap()
            ?.toMutableMap() ?: mutableMapOf()

        // An existing key is overwritten in place and keeps its position. For example,
        // "a=100|b=200" with key b and 500 gives "a=100|b=500", and a null string with key b gives
        // "b=500".
        map[key] = positionMs.toString()
        return map.entries.joinToString("|") { "${it.key}=${it.value}" }
    }

    private fun decodeFakeLive(existing: String?, key: String): Long {
        // Matching on the key plus "=" keeps key "a" from matching "ab=7", so "a=100|ab=7" with
        // key a yields 100. The first matching entry wins.
        val match = existing
            ?.split("|")
            ?.firstOrNull { it.startsWith("$key=") }
            ?.substringAfter("=")
            ?.toLongOrNull()
        // A missing entry, or a value that is not a valid Long, gives 0.
        return match ?: 0L
    }
}
