/*
 * Immutable token plus profile fields; only the avatar may be null.
 */
package app.welronex.model.local.feature.profile

data class StreamIoTokenEntity(
    val token: String,
    val expiresIn: Long,
    val id: Long,
    val name: String,
    val username: String,
    val avatar: String?
)
