/*
 * Request body asking to mute one chat for one user for a given duration.
 */
package app.welronex.model.remote.feature.chat.request

data class MutePrivateChatRequest(
	var chatId: String,
	var userId: Long,
	var duration: Int,
)
