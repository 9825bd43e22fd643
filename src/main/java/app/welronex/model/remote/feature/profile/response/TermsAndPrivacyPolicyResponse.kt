/*
 * Maps a JSON response with a string id, the document content as text and an integer createdBy
 * value, on top of the base response type.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

data class TermsAndPrivacyPolicyResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("createdBy")
    val createdBy: Int,
) : BaseResponse()
