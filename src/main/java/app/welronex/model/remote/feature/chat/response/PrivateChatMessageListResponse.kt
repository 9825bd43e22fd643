/*
 * Pairs a page of private chat messages, read from "data", with paging details read from
 * "metadata", as a BaseResponse subtype.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

data class PrivateChatMessageListResponse(
    @SerializedName("data") val data: List<PrivateChatMessage>,
    @SerializedName("metadata") val meta: PrivateChatMeta
) : BaseResponse()
