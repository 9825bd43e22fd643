package app.welronex.model.remote.feature.profile.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * A user the current user has blocked; userId is the id the block and unblock calls take.
 */
@Serializable
data class BlockedUserListItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("userId")
    val userId: Long,
    @SerializedName("username")
    val username: String,
    @SerializedName("avatar")
    val avatar: String?,
)
