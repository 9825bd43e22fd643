/*
 * One chat media item (type plus url), each left empty when kotlinx.serialization finds no such
 * key; toEntity passes both by position, so the entity's parameter order matters.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.local.feature.chat.PrivateChatMediaEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatMedia(
    @SerializedName("type")
    val type: String = "",

    @SerializedName("url")
    val url: String = ""
) {
    fun toEntity() = PrivateChatMediaEntity(type, url)
}
