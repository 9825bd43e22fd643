package app.welronex.model.remote.privatecallresponse

/**
 * message is nullable and defaults to null when built in code.
 */
data class GenericResponse(
    val success: Boolean,
    val message: String? = null
)
