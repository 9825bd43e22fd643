/*
 * Pairs the old and new primary method IDs as integers. Both are required, and their Gson keys
 * match the property names.
 */
package app.welronex.model.remote.feature.profile.request

import com.google.gson.annotations.SerializedName

data class UpdatePrimaryMethodRequest(
    @SerializedName("oldPrimaryMethodId")
    val oldPrimaryMethodId: Int,
    @SerializedName("newPrimaryMethodId")
    val newPrimaryMethodId: Int
)
