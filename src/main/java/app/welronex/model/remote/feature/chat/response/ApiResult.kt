package app.welronex.model.remote.feature.chat.response

/**
 * Generic API result
 */
data class ApiResult<out T>(
    val statusCode: Int,
    val message: String,
    val data: T
)
