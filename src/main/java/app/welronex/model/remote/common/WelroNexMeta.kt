package app.welronex.model.remote.common

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** Paging data of a list answer. */
@Serializable
data class WelroNexMeta(
    @SerializedName("total") val total: Int,
    @SerializedName("page") val page: Int,
    @SerializedName("lastPage") val lastPage: Int,
    @SerializedName("hasNextPage") val hasNextPage: Boolean,
)
