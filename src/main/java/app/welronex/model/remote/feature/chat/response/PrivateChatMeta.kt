/*
 * Holds the four integer paging values (total, page, limit and totalPages) that arrive alongside a
 * chat message list.
 */
package app.welronex.model.remote.feature.chat.response

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatMeta(
    @SerializedName("total") val total: Int,
    @SerializedName("page") val page: Int,
    @SerializedName("limit") val limit: Int,
    @SerializedName("totalPages") val totalPages: Int
)
