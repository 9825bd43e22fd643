package app.welronex.model.local.feature.chat

/** Delivery state of an outgoing chat message: SENDING until the send succeeds or fails. */
enum class MessageState {
    SENDING,
    SENT,
    FAILED,
}
