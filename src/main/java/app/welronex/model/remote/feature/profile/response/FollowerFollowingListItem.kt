package app.welronex.model.remote.feature.profile.response

import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class FollowerFollowingListItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("userid")
    val userid: Long,
    @SerializedName("username")
    val username: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("avatar")
    val avatar: String?,
) {
    /**
     * The entity takes its id from userid, not from the item's id, and email is dropped.
     * isFollowing defaults to null, which leaves the entity's isFollowing null.
     */
    fun toEntity(isFollowing: Boolean? = null): FollowerFollowingEntity {
        return FollowerFollowingEntity(
            userid = userid,
            username = username,
            isFollowing = isFollowing,
            avatar = avatar,
        )
    }
}
