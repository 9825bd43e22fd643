/*
 * Pairs each stream type with its lowercase string value.
 */
package app.welronex.model.remote.stream.request

enum class LiveStreamType(val value: String) {
    SINGLE("single"),
    GROUP("group");

    /**
     * Member extension usable only within the enum's scope; matching is exact and case-sensitive,
     * so "Single" gives null.
     */
    fun String.toStreamType(): LiveStreamType? = entries.find { it.value == this }
}
