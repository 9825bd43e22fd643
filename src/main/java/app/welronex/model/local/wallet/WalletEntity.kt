/*
 * Wallet snapshot for one user, pairing a whole-number coin balance with fractional diamond
 * amounts.
 */
package app.welronex.model.local.wallet

data class WalletEntity(
    val userId: Int,
    val coinBalance: Int,
    val diamondsEarned: Double,
    val availableDiamondBalance: Double,
)
