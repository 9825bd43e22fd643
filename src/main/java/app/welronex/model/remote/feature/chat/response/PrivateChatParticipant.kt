/*
 * Holds one chat participant decoded from a remote response and copies it into the local entity
 * type; the Gson key names match the property names kotlinx.serialization would use.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.local.feature.chat.PrivateChatParticipantEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatParticipant(
    @SerializedName("id") val id: Long,
    @SerializedName("username") val username: String,
    @SerializedName("name") val name: String,
    @SerializedName("avatar") val avatar: String
) {

    /**
     * Copies every field one to one, with no change or check, so any field added to either class
     * must also be passed here.
     */
    fun toEntity(): PrivateChatParticipantEntity {
        return PrivateChatParticipantEntity(
            id = id,
            username = username,
            name = name,
            avatar = avatar
        )
    }
}
