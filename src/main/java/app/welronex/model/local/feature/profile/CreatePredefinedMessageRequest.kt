package app.welronex.model.local.feature.profile

/**
 * Request entity for creating a predefined message.
 * Contains both message content and user ID.
 */
data class CreatePredefinedMessageRequest(
    val message: String,
    val userId: Long
)
