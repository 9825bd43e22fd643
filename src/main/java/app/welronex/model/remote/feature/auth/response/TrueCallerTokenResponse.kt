/*
 * Holds a token payload and converts it into a TrueCallerTokenEntity for local storage.
 */
package app.welronex.model.remote.feature.auth.response

import app.welronex.model.local.feature.auth.TrueCallerTokenEntity

data class TrueCallerTokenResponse(
    val access_token: String,
    val expires_in: Int = 0,
    val scope: String,
    val token_type: String,
    val id_token: String
) {
    /**
     * Fields are passed positionally, so their order must match the entity's constructor.
     */
    fun toTrueCallerTokenEntity() = TrueCallerTokenEntity(
        access_token, expires_in, scope, token_type, id_token
    )
}
