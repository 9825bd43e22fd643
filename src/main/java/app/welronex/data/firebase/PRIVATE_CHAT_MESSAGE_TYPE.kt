/*
 * Defines the string values that mark a private chat message's kind.
 */
package app.welronex.data.firebase

object  PRIVATE_CHAT_MESSAGE_TYPE {
    const val TEXT = "text"
    const val GIFT = "gift"
    const val SYSTEM = "system"
    const val CALL = "call"
    const val PREMIUM = "premium"
}
