/*
 * Request body naming the initiator and the recipient user ids for a private chat.
 */
package app.welronex.model.remote.feature.chat.request

data class CreatePrivateChatRequest(var initiatorId: Int, var recipientId: Int)
