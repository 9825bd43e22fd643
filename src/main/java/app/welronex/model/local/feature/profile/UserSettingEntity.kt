/*
 * Plain value for a user's theme, avatar and tag line, each possibly null.
 */
package app.welronex.model.local.feature.profile

data class UserSettingEntity(
    val theme: String?,
    val avatar: String?,
    val tagLine: String?,
)
