package app.welronex.model.local.feature.chat

/** What a local chat message carries. */
enum class MessageType {
    TEXT,
    GIFT,
}
