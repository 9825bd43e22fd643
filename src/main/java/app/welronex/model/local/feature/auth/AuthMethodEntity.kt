/*
 * Pairs an authentication method name with a country as plain data.
 */
package app.welronex.model.local.feature.auth

data class AuthMethodEntity(
    val name: String,
    val country: String
)
