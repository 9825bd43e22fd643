/*
 * Describes one withdrawal method as Gson reads it. Type, user id, primary flag and status are
 * declared non-null. The UPI and bank fields are nullable, so a record may fill only some of them.
 */
package app.welronex.model.remote.feature.profile.response

import com.google.gson.annotations.SerializedName

data class WithdrawalMethodData(
    @SerializedName("type") val type: String,
    @SerializedName("userId") val userId: Int,
    @SerializedName("upiId") val upiId: String?,
    @SerializedName("accountNumber") val accountNumber: String?,
    @SerializedName("ifsc") val ifsc: String?,
    @SerializedName("bankName") val bankName: String?,
    @SerializedName("bankLogo") val bankLogo: String?,
    @SerializedName("isPrimary") val isPrimary: Boolean,
    @SerializedName("status") val status: String
)
