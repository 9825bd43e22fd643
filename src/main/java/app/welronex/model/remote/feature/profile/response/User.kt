/*
 * Holds a user profile as sent by the server, with each JSON key pinned by a Gson name that
 * matches its property name, and turns it into the local UserEntity. toEntity copies the fields
 * across and builds the nested meta and settings entities through their own toEntity calls.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.local.feature.profile.UserEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Under kotlinx serialization, a property with no default must be in the JSON or decoding fails,
 * while keys with defaults may be left out; agencyCode falls back to an empty string, the other
 * optional keys to null.
 */
@Serializable
data class User(
    @SerializedName("id")
    val id : Long,
    @SerializedName("username")
    val username: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("externalId")
    val externalId: String? = null,
    @SerializedName("lastLoggedInAt")
    val lastLoggedInAt: String? = null,
    @SerializedName("dateOfBirth")
    val dateOfBirth: String? = null,
    @SerializedName("isActive")
    val isActive : Boolean,
    @SerializedName("createdAt")
    val createdAt : String,
    @SerializedName("updatedAt")
    val updatedAt : String,
    @SerializedName("followerCount")
    val followerCount: Long,
    @SerializedName("followingCount")
    val followingCount: Long,
    @SerializedName("userMeta")
    val userMeta: UserMeta,
    @SerializedName("userSetting")
    val userSetting: UserSetting,
    @SerializedName("roles")
    val roles: List<String>,
    @SerializedName("agencyCode")
    val agencyCode: String? = "",
    @SerializedName("ratePerMin")
    val ratePerMin: Int? = null,
    @SerializedName("diamondsEarned")
    val diamondsEarned: String? = null,
    @SerializedName("allowToSeeOnlineUsers")
    val allowToSeeOnlineUsers: Boolean?= null,
    @SerializedName("useReceiverBalance")
    val useReceiverBalance: Boolean?= null,
){
/**
 * Fields carry over by name, including null values.
 */
fun toEntity(): UserEntity {
        // Nothing in this response says how the viewer relates to this user, so every entity built
        // here starts with isFollowing false and followStatus 0.
        return UserEntity(
            id = id,
            username = username,
            email = email,
            mobile = mobile,
            name = name,
            gender = gender,
            dateOfBirth = dateOfBirth,
            externalId = externalId,
            lastLoggedInAt = lastLoggedInAt,
            isActive = isActive,
            createdAt = createdAt,
            updatedAt = updatedAt,
            followerCount = followerCount,
            followingCount = followingCount,
            roles = roles,
            userMeta = userMeta.toEntity(),
            userSetting = userSetting.toEntity(),
            diamondsEarned = diamondsEarned,
            agencyCode = agencyCode,
            ratePerMin = ratePerMin,
            allowToSeeOnlineUsers = allowToSeeOnlineUsers,
            useReceiverBalance = useReceiverBalance,
            isFollowing = false,
            followStatus = 0
        )
    }

}
