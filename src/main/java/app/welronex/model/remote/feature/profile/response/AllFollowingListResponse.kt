/*
 * Extends BaseResponse with the JSON "data" array, which Gson reads as a list of Long values.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse

import com.google.gson.annotations.SerializedName

data class AllFollowingListResponse(
    @SerializedName("data")
    val data: List<Long>
): BaseResponse()
