/*
 * Holds paged media lookup parameters, defaulting to page 1 with 20 items, and flattens them into
 * a string map.
 */
package app.welronex.model.remote.feature.profile.request

data class UserMediaQuery(
    val key: String,
    val page: Int = 1,
    val limit: Int = 20,
) {
    fun toMap(): Map<String, String> = mapOf(
        "key" to key,
        "page" to page.toString(),
        "limit" to limit.toString(),
    )
}
