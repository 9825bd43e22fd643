/*
 * Pairs a call request with its id, which may be null.
 */
package app.welronex.model.remote.firebase

data class CallRequestResponse(
    val callId: String? = null,
    val callRequest: CallRequest
)
