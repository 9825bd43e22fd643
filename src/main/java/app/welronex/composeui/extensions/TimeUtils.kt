/*
 * Turns an ISO-8601 instant string into a 12-hour time with AM/PM in the device's default zone, or
 * returns an empty string if parsing fails.
 */
package app.welronex.composeui.extensions

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun String.toAmPmFormat(): String {
    return try {
        val instant = Instant.parse(this)
        val formatter = DateTimeFormatter.ofPattern("hh:mm a")
            .withZone(ZoneId.systemDefault())
        formatter.format(instant)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
