/*
 * Message body of media plus text, each defaulting to an empty value.
 */
package app.welronex.model.local.feature.chat

data class PrivateChatMessageContentEntity(
    val privateChatMedia: PrivateChatMediaEntity = PrivateChatMediaEntity(),
    val text: String = ""
)
