/*
 * Adds a premium flag (default false) and an optional gift id to the privacy string.
 */
package app.welronex.model.remote.story

data class CreateStoryDtoPremium(
    val privacy: String,
    val isPremium: Boolean = false,
    val giftId: Int? = null
)
