/*
 * Holds one private chat message; every property has a default, so Kotlin generates the
 * no-argument constructor that Firebase object mapping needs.
 */
package app.welronex.model.remote.firebase.privatechat

data class PrivateChatMessageText(
    val messageId: String = "",
    val senderId: Long = 0,
    val text: String = "",
    val type: String = "",
    val timestamp: com.google.firebase.Timestamp? = null
)
