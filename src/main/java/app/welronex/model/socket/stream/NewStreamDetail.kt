/*
 * Holds chat, stream and user ids plus a stream type; @Serializable lets kotlinx.serialization
 * encode and decode it.
 */
package app.welronex.model.socket.stream

import kotlinx.serialization.Serializable

@Serializable
data class NewStreamDetail(val chatId: String,
                           val streamType: String,
                           val streamId: String,
                           val userId: Long,)
