/*
 * Wraps a single chat-list row under a chat field as one response payload.
 */
package app.welronex.model.local.feature.chat

data class PrivateChatListSocketResponse(
    val chat: PrivateChatListItemEntity
)
