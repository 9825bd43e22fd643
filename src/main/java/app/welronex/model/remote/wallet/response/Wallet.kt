/*
 * Maps a remote wallet payload to the local WalletEntity, keeping the user id and the coin and
 * diamond amounts but dropping the four timestamp fields.
 */
package app.welronex.model.remote.wallet.response

import app.welronex.model.local.wallet.WalletEntity

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class Wallet(
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("coinBalance")
    val coinBalance: Int,
    @SerializedName("diamnondsEarned")
    val diamnondsEarned: Double,
    @SerializedName("availableDiamondBalance")
    val availableDiamondBalance: Double,

    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("updatedAt") val updatedAt: String,
    @SerializedName("coinBalanceUpdatedAt") val coinBalanceUpdatedAt: String?,
    @SerializedName("diamondBalanceUpdatedAt") val diamondBalanceUpdatedAt: String?
) {
    fun toEntity(): WalletEntity {
        // Arguments are positional, so their order must match WalletEntity's constructor; swapping
        // the two Double fields would still compile.
        return WalletEntity(
            userId,
            coinBalance,
            diamnondsEarned,
            availableDiamondBalance
        )
    }
}
