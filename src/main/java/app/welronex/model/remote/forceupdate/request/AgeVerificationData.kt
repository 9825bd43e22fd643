/*
 * Holds an age verification record; none of its three fields has a default, so each must be
 * supplied.
 */
package app.welronex.model.remote.forceupdate.request

data class AgeVerificationData(
    val id: Int,
    val createdAt: String,
    val updatedAt: String
)
