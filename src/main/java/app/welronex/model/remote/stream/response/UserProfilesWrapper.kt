/*
 * Pairs a non-null list of user profiles with a WelroNexMeta, read from the "data" and "meta"
 * keys, and carries only Gson annotations.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.local.feature.profile.UserProfileData
import app.welronex.model.remote.common.WelroNexMeta
import com.google.gson.annotations.SerializedName

data class UserProfilesWrapper(
    @SerializedName("data") val data: List<UserProfileData>,
    @SerializedName("meta") val meta: WelroNexMeta
) {
    companion object {
        /**
         * Returns a wrapper with no profiles and WelroNexMeta(0, 0, 0, false).
         */
        fun empty() = UserProfilesWrapper(emptyList(), WelroNexMeta(0, 0, 0, false))
    }
}
