/*
 * Holds one host settlement record for an ISO week, with gross, fee and net diamond amounts.
 */
package app.welronex.model.remote.feature.withdrawal.response

data class UserSettlement(
    val id: Int,
    val hostId: Int,
    val isoWeek: String,
    val grossDiamonds: Double,
    val platformFee: Double,
    val netDiamonds: Double,
    val settledAt: String
)
