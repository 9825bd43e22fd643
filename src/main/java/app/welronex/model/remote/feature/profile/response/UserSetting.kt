/*
 * Holds the three nullable profile settings from a response and turns them into a
 * UserSettingEntity.
 */
package app.welronex.model.remote.feature.profile.response

import app.welronex.model.local.feature.profile.UserSettingEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class UserSetting(
    @SerializedName("theme") val theme: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("tagLine") val tagLine: String?
) {
    /**
     * Copies each field unchanged, so a setting missing from the response stays null in the
     * entity.
     */
    fun toEntity(): UserSettingEntity {
        return UserSettingEntity(
            theme = theme,
            avatar = avatar,
            tagLine = tagLine
        )
    }
}
