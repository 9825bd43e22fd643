/*
 * Holds an FAQ query that defaults to page 1 with 20 items and needs a search term.
 */
package app.welronex.model.remote.feature.profile.request

data class FAQQuery(
    val page:Int = 1,
    val limit:Int = 20,
    val search:String
) {
    /**
     * With the defaults, this gives page "1", limit "20" and search as given.
     */
    fun toMap(): Map<String, String> {
        return mapOf(
            "page" to page.toString(),
            "limit" to limit.toString(),
            "search" to search
        )
    }
}
