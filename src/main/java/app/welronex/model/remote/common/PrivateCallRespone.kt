package app.welronex.model.remote.common

import com.google.gson.annotations.SerializedName

/** Envelope of the private-call endpoints: the payload sits under "data". */
data class PrivateCallRespone<T>(
    @SerializedName("data") val data: T,
) : BaseResponse()
