/*
 * Holds paging and search terms for the blocked-user list, which toMap turns into string query
 * parameters.
 */
package app.welronex.model.remote.feature.profile.request

data class BlockedUserListQuery(
    val page: Int,
    val limit: Int,
    val search: String
) {
    /**
     * Numbers become decimal strings, and search is passed as given, even when empty.
     */
    fun toMap(): Map<String, String> {
        return mapOf(
            "page" to page.toString(),
            "limit" to limit.toString(),
            "search" to search
        )
    }
}
