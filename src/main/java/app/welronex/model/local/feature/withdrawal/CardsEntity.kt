/*
 * A stored card whose number, holder name and expiry are all kept as strings.
 */
package app.welronex.model.local.feature.withdrawal

data class CardsEntity(
    val id: Int,
    val cardNumber: String,
    val cardHoldersName: String,
    val expiry: String
)
