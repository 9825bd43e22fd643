/*
 * Holds a user's theme, avatar and tag line, each nullable, and converts them into a
 * UserSettingEntity.
 */
package app.welronex.model.local.feature.profile

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class UserSettingRemote(
    @SerializedName("theme") val theme: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("tagLine") val tagLine: String?
){
    /**
     * Arguments are passed by position, so they bind in constructor order.
     */
    fun toEntity(): UserSettingEntity = UserSettingEntity(
        theme, avatar, tagLine
    )
}
