/*
 * Immutable user row; isFollowing defaults to null, which is distinct from false.
 */
package app.welronex.model.local.feature.profile

data class FollowerFollowingEntity(
    val userid: Long,
    val username:String,
    val isFollowing:Boolean? = null,
    val avatar: String?

)
