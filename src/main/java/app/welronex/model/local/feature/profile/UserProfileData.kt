/*
 * Holds one user's profile as read from serialized data, with JSON keys fixed by the Gson
 * annotations and the class also marked for kotlinx serialization. toUserEntity turns a profile
 * into a UserEntity for local storage, converting the nested meta and setting objects through
 * their own toEntity methods.
 */
package app.welronex.model.local.feature.profile

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Properties without a default (id, username, mobile, name, isActive, timestamps, counts,
 * userMeta, userSetting, roles) must be supplied; mobile is nullable but has no default, so
 * kotlinx decoding still expects its key to be present.
 */
@Serializable
data class UserProfileData(
    @SerializedName("id") val id: Long,
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("name") val name: String,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("dateOfBirth") val dateOfBirth: String? = null,
    @SerializedName("externalId") val externalId: String? = null,
    @SerializedName("lastLoggedInAt") val lastLoggedInAt: String? = null,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("updatedAt") val updatedAt: String,
    @SerializedName("followerCount") val followerCount: Long,
    @SerializedName("followingCount") val followingCount: Long,
    @SerializedName("userMeta") val userMeta: UserMetaRemote,
    @SerializedName("userSetting") val userSetting: UserSettingRemote,
    @SerializedName("roles") val roles: List<String>,
    @SerializedName("diamondsEarned") val diamondsEarned: String? = null,
    @SerializedName("agencyCode") val agencyCode: String? = null,
    @SerializedName("ratePerMin") val ratePerMin: Int? = null,
    @SerializedName("allowToSeeOnlineUsers") val allowToSeeOnlineUsers: Boolean? = null,
    @SerializedName("useReceiverBalance") val useReceiverBalance: Boolean? = null
) {
    /**
     * Fields are passed by name except the final two, which are positional. Kotlin accepts them
     * only because every named argument before them sits in its declared position, so they fill
     * the two UserEntity parameters that follow useReceiverBalance. Reordering UserEntity's
     * constructor could send these values to the wrong fields or stop this call compiling.
     */
    fun toUserEntity() = UserEntity(
        id = this.id,
        username = this.username,
        password = this.password,
        email = this.email,
        mobile = this.mobile,
        name = this.name,
        gender = this.gender,
        dateOfBirth = this.dateOfBirth,
        externalId = this.externalId,
        lastLoggedInAt = this.lastLoggedInAt,
        isActive = this.isActive,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        followerCount = this.followerCount,
        followingCount = this.followingCount,
        userMeta = this.userMeta.toEntity(),
        userSetting = this.userSetting.toEntity(),
        roles = this.roles,
        diamondsEarned = this.diamondsEarned,
        agencyCode = this.agencyCode,
        ratePerMin = this.ratePerMin,
        allowToSeeOnlineUsers = this.allowToSeeOnlineUsers,
        useReceiverBalance = this.useReceiverBalance,
        // Entity-only fields start out as false and 0
        false,
        0
    )
}
