/*
 * Holds one app version record: a current version, a minimum version and timestamps.
 */
package app.welronex.model.remote.forceupdate.response

data class AppVersionData(
    val id: Int,
    val version: String,
    val minVersion: String,
    val createdAt: String,
    val updatedAt: String
)
