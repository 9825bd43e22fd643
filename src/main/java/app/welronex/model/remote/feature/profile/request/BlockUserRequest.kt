/*
 * Pairs a user id with a Boolean block flag for a profile request.
 */
package app.welronex.model.remote.feature.profile.request

data class BlockUserRequest(
    val userId: Long,
    val block: Boolean
)
