/*
 * Holds a second status code and message, nested inside GenericResponse.
 */
package app.welronex.model.remote.feature.withdrawal.response

data class InnerResponse(
    val statusCode: Int,
    val message: String
)
