package app.welronex.model.socket

import unnamed.MediaType

/**
 * Media attached to a socket chat message: its kind and where it is stored.
 */
data class Media(
    val type: MediaType,
    val url: String
)
