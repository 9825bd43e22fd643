/*
 * Holds the fields for starting a stream; all but status and tags may be null, and most can be
 * reassigned.
 */
package app.welronex.model.remote.stream.request

data class StartStreamRequest(
    var streamType: String?,
    var title: String?,
    var status: String,
    var endedAt: String?,
    var createdAt: String?,
    var updatedAt: String?,
    val tags: List<String>
)
