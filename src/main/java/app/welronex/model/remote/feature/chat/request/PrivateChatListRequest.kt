/*
 * Paged search request for private chats, flattened into string query parameters.
 */
package app.welronex.model.remote.feature.chat.request

data class PrivateChatListRequest
    (val query: String, var page: Int, var limit: Int) {
    fun toMap(): Map<String, String> {
        // The query key is always sent, even when its value is empty.
        return mapOf("query" to query, "page" to page.toString(), "limit" to limit.toString())
    }
}
