/*
 * Holds one user's profile as a single value: identity, contact and activity fields, follower
 * counts, nested meta and setting entities, roles, and call and free-call data.
 */
package app.welronex.model.local.feature.profile

/**
 * As a data class, its equality and copy cover every constructor property. Callers must pass id,
 * username, mobile (even if null), name, isActive, updatedAt, both counts, userMeta, userSetting
 * and roles, because these have no defaults.
 */
data class UserEntity constructor(
    val id: Long,
    val username: String,
    val password: String? = null,
    val email: String? = null,
    val mobile: String?,
    val name: String,
    val gender: String? = null,
    val dateOfBirth: String? = null,
    val externalId: String? = null,
    val lastLoggedInAt: String? = null,
    val isActive: Boolean,
    val createdAt: String? = "",
    val updatedAt: String,
    val followerCount: Long,
    val followingCount: Long,
    val userMeta: UserMetaEntity,
    val userSetting: UserSettingEntity,
    val roles: List<String>,
    val diamondsEarned: String? = null,
    val agencyCode: String? = null,
    val ratePerMin: Int? = null,
    val allowToSeeOnlineUsers: Boolean? = null,
    val useReceiverBalance: Boolean? = null,
    val isCallAlreadyDone: Boolean? = false,
    val freeCallCount: Int? = 0,
    val freeCallReceiversIds: List<Long> = emptyList(),
    // Map of creatorId -> free call count for that creator
    val creatorFreeCallCounts: Map<Long, Int> = emptyMap(),
    val isFollowing: Boolean = false,
    val followStatus: Int = 0,
    val isLowBalance: Boolean = false
)
