/*
 * Error reply with two required, non-null text fields: message and error.
 */
package app.welronex.model.socket

data class SocketErrorResponse(
    val message: String,
    val error: String,
)
