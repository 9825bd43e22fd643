/*
 * Describes a paged stream-list query, with page and limit defaulting to 1 and 20.
 */
package app.welronex.model.remote.stream.request

data class StreamListQuery(
    val key: String,
    val username: String? = null,
    val streamId: String? = null,
    val page: Int = 1,
    val limit: Int = 20
) {
    /**
     * A null username or streamId is left out, not sent empty; with only key set, the map holds
     * three entries: key, page "1" and limit "20".
     */
    fun toMap(): Map<String, String> {
        return buildMap<String, String> {
            this["key"] = key
            username?.let { this["username"] = it }
            streamId?.let { this["streamId"] = it }
            this["page"] = page.toString()
            this["limit"] = limit.toString()
        }
    }
}
