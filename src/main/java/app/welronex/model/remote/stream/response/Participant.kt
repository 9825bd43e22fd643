/*
 * Holds one stream participant read from a remote response, with Gson key names and kotlinx
 * serialization on the same fields, and converts it into the local ParticipantEntity.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.local.stream.ParticipantEntity
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Participant(
    @SerializedName("id")
    val id: Int,
    @SerializedName("streamId")
    val streamId: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("joinedAt")
    val joinedAt: String,
    @SerializedName("leftAt")
    val leftAt: String?
) {
    /**
     * Fields are passed by position, so both parameter lists must keep the same order; several are
     * Strings and would swap silently.
     */
    fun toEntity(): ParticipantEntity {
        return ParticipantEntity(id, streamId, username, name, avatar, isActive, joinedAt, leftAt)
    }
}
