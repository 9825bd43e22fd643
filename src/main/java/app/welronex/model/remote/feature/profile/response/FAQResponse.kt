package app.welronex.model.remote.feature.profile.response

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.WelroNexMeta
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * One page of FAQs with its paging data.
 */
@Serializable
data class FAQResponse(
    @SerializedName("data")
    val data: List<FAQ>,
    @SerializedName("meta")
    val meta: WelroNexMeta,
) : BaseResponse()
