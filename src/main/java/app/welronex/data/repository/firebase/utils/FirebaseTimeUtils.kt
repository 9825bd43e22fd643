/*
 * Builds a last-seen label from an epoch-millisecond timestamp, showing the clock time when it
 * falls on today in the device's zone and the day and month otherwise.
 */
package app.welronex.data.repository.firebase.utils

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object FirebaseTimeUtils {
    private val timeFormatter = DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault())
    private val dateFormatter = DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault())

    fun formatLastSeen(epochMs: Long): String {
        // Zero or negative timestamps are treated as unknown.
        if (epochMs <= 0L) return "Last seen at Unknown"

        val zone = ZoneId.systemDefault()
        val lastSeenDateTime = Instant.ofEpochMilli(epochMs).atZone(zone)
        val today = LocalDate.now(zone)

        // Dates are compared by calendar day in the system zone, so a time just before midnight
        // yesterday gets the day-and-month form.
        return if (lastSeenDateTime.toLocalDate().isEqual(today)) {
            "Last seen at ${timeFormatter.format(lastSeenDateTime)}"
        } else {
            "Last seen at ${dateFormatter.format(lastSeenDateTime)}"
        }
    }
}
