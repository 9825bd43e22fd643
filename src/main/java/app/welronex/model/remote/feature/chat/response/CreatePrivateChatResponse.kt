/*
 * Holds the created private chat read from the JSON "data" key, plus inherited BaseResponse
 * fields.
 */
package app.welronex.model.remote.feature.chat.response

import app.welronex.model.remote.common.BaseResponse
import com.google.gson.annotations.SerializedName

data class CreatePrivateChatResponse(
    @SerializedName("data") val data: PrivateChatData
) : BaseResponse()
