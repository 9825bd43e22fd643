/*
 * Holds a settlement's title, its date as text, and its diamond amount.
 */
package app.welronex.model.remote.feature.withdrawal.response

data class SettlementEntry(
    val title: String,
    val date: String,
    val diamondAmount: Int
)
