/*
 * Wraps a list of app version records with a status code and message.
 */
package app.welronex.model.remote.forceupdate.response

data class AppVersionResponse(
    val statusCode: Int,
    val message: String,
    val data: List<AppVersionData>
)
