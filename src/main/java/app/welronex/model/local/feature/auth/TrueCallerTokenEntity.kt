/*
 * Holds a token response whose fields all default to empty strings or zero.
 */
package app.welronex.model.local.feature.auth

data class TrueCallerTokenEntity(
    val accessToken: String = "",
    val expiresIn: Int = 0,
    val scope: String = "",
    val tokenType: String = "",
    val idToken: String = ""
)
