/*
 * One friend on a page of the friends list. Only email and avatar may be null.
 */
package app.welronex.model.remote.feature.profile.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The user id arrives under the lowercase key "userid".
 */
@Serializable
data class FriendsListItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("userid")
    val userid: Long,
    @SerializedName("username")
    val username: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("avatar")
    val avatar: String?,
)
