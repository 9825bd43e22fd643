/*
 * Single-field value holder; data-class equality compares only streamChatId.
 */
package app.welronex.model.socket.stream

data class LeaveStream( val streamChatId: String,  )
