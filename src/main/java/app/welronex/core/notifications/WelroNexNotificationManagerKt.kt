@file:JvmName("WelroNexNotificationManagerKt")

package app.welronex.core.notifications

/**
 * Extension function to map a raw `data` payload (a Map<String, String>) into a
 * strongly-typed `InvitationData` object.
 *
 * @return An `InvitationData` object if all required fields are present and successfully parsed,
 * otherwise null on missing data or parsing failure.
 */
fun Map<String, String>.toInvitationData(): InvitationData? {
    return try {
        // Any missing required key makes the whole mapping return null rather than a partial
        // object.
        val id = this["id"] ?: return null
        val type = this["type"] ?: return null
        // toInt() throws on non-numeric or out-of-Int-range text; the catch below turns that into
        // null.
        val hostUserId = this["hostUserId"]?.toInt() ?: return null
        val guestUserId = this["guestUserId"]?.toInt() ?: return null
        val inviterStreamId = this["inviterStreamId"] ?: return null
        
        // isAccepted defaults to false if missing or not a strict boolean.
        val isAccepted = this["isAccepted"]?.toBooleanStrictOrNull() ?: false
        
        // Timestamps are stored as raw text without parsing, so any string passes here.
        val createdAt = this["createdAt"] ?: return null
        val updatedAt = this["updatedAt"] ?: return null

        InvitationData(
            id = id,
            type = type,
            hostUserId = hostUserId,
            guestUserId = guestUserId,
            inviterStreamId = inviterStreamId,
            isAccepted = isAccepted,
            createdAt = createdAt,
            updatedAt = updatedAt
        )
    } catch (e: Exception) {
        // Invalid number formats (e.g., "abc" for an Int) yield null.
        null
    }
}
