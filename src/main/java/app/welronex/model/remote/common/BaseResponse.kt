package app.welronex.model.remote.common

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The envelope every backend answer shares; subclasses add their payload (usually under "data").
 */
@Serializable
open class BaseResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
)
