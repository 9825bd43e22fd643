/*
 * Holds an id, image string and integer price, each of them nullable.
 */
package app.welronex.model.remote.story

data class PremiumGiftData(
    val id: String?,
    val image: String?,
    val price: Int?
)
