/*
 * Posting user of a reel; its id is numeric, unlike the reel's string id.
 */
package app.welronex.model.local.feature.reel

data class ReelUserEntity(
    val id: Int,
    val username: String,
    val name: String,
    val avatar: String
)
