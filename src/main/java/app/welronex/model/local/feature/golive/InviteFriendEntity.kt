/*
 * Because isChecked is a constructor var, toggling it changes equals and hashCode.
 */
package app.welronex.model.local.feature.golive

data class InviteFriendEntity(
    val viewCount: Int,
    val videoType: Int,
    val creatorName: String,
    val creatorImage: Int,
    val imageThumbnail: Int,
    val diamondCount: String,
    var isChecked: Boolean = false
)
