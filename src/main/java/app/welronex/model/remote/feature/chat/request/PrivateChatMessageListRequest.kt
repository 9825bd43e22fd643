/*
 * Paged request for one chat's messages, flattened into string parameters.
 */
package app.welronex.model.remote.feature.chat.request

data class PrivateChatMessageListRequest
    (val chatId: String, var page: Int, var limit: Int) {
    fun toMap():
            Map<String, String> {
        // Each key matches its property name, and page and limit become decimal strings, so page 2
        // becomes "2".
        return mapOf("chatId" to chatId, "page" to page.toString(), "limit" to limit.toString())
    }
}
