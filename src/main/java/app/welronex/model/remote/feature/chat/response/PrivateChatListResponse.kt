/*
 * Gson model for a private chat list reply, holding chats under "data" and the JSON key "metadata"
 * in the meta property.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

data class PrivateChatListResponse(
    @SerializedName("data")
    val data: List<PrivateChatData>,
    @SerializedName("metadata")
    val meta: PrivateChatMeta
) : BaseResponse()
