/*
 * Request body pairing sender and receiver user ids with a gift id and a message id.
 */
package app.welronex.model.remote.feature.chat.request

data class CreatePremiumGiftMessageRequest(
	val senderId: Int,
	val receiverId: Int,
	val giftId: Int,
	val messageId: String
)
