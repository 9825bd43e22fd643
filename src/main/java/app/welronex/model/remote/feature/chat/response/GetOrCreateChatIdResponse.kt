/*
 * All three fields are nullable, so callers must null-check id, participants and lastMessage
 * before use.
 */
package app.welronex.model.remote.feature.chat.response

import com.google.gson.annotations.SerializedName

data class GetOrCreateChatIdResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("participants") val participants: List<Participant>?,
    @SerializedName("lastMessage") val lastMessage: LastMessage?
)
