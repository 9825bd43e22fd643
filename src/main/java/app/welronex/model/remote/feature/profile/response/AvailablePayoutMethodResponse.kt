/*
 * Describes one payout method with its title, logo URL and enabled flag, which Gson maps from JSON
 * keys that match each property name.
 */
package app.welronex.model.remote.feature.profile.response

import com.google.gson.annotations.SerializedName

data class AvailablePayoutMethodResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("logoUrl")
    val logoUrl: String,
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
)
