/*
 * Holds an authorization-code token exchange request; the grant type defaults to
 * authorization_code.
 */
package app.welronex.model.remote.feature.auth.request

data class TrueCallerTokenRequest(
    val grantType: String = "authorization_code",
    val clientId: String,
    val code: String,
    val codeVerifier: String
)
