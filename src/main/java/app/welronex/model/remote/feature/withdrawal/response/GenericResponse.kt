/*
 * Wraps a status code and message around a nested InnerResponse.
 */
package app.welronex.model.remote.feature.withdrawal.response

data class GenericResponse(
    val statusCode: Int,
    val message: String,
    val data: InnerResponse
)
