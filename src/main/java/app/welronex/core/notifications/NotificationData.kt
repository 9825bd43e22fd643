/*
 * Notification title and message plus optional string extras, empty by default.
 */
package app.welronex.core.notifications

data class NotificationData(
    val title: String,
    val message: String,
    val data: Map<String, String> = emptyMap()
)
