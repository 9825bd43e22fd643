/*
 * Media type and URL for a message; both default to empty strings.
 */
package app.welronex.model.local.feature.chat

data class PrivateChatMediaEntity(
    val type: String = "",
    val url: String = ""
)
