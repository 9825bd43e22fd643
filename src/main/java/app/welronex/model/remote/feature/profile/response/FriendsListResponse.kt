package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.WelroNexMeta
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One page of friends with its paging data.
 */
@Serializable
data class FriendsListResponse(
    @SerializedName("data")
    val data: List<FriendsListItem>,
    @SerializedName("meta")
    val meta: WelroNexMeta,
) : BaseResponse()
