/*
 * Carries a payment method id and its new status string, serialized by Gson under the annotated
 * keys.
 */
package app.welronex.model.remote.feature.profile.request

import com.google.gson.annotations.SerializedName

data class UpdateWithdrawalMethodStatusRequest(
    @SerializedName("paymentMethodId") val paymentMethodId: Int,
    @SerializedName("status") val status: String
)
