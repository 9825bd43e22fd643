/*
 * Pairs a suggested chat's user id with an Int image value.
 */
package app.welronex.model.local.feature.chat

data class SuggestedChatEntity(
    val userId: Long,
    val image: Int
)
