/*
 * One chat member parsed from JSON, with each property bound to the same-named key by
 * @SerializedName.
 */
package app.welronex.model.remote.feature.chat.response

import com.google.gson.annotations.SerializedName

data class Participant(
    @SerializedName("id") val id: Long,
    @SerializedName("username") val username: String,
    @SerializedName("name") val name: String,
    @SerializedName("avatar") val avatar: String
)
