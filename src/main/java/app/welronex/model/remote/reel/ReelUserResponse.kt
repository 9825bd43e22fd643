/*
 * Gson-mapped reel author in which avatar is the only nullable field, so a null or absent avatar
 * key parses as null.
 */
package app.welronex.model.remote.reel

import com.google.gson.annotations.SerializedName

data class ReelUserResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("username") val username: String,
    @SerializedName("name") val name: String,
    @SerializedName("avatar") val avatar: String?
)
