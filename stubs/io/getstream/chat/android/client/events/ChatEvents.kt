// Stand-in for the Stream Chat SDK's events: the ChatEvent base and the user events the app handles.
package io.getstream.chat.android.client.events

import io.getstream.chat.android.models.User
import java.util.Date

abstract class ChatEvent {
    abstract val type: String
    abstract val createdAt: Date
}

/** A user's data changed. */
data class UserUpdatedEvent(
    override val createdAt: Date,
    val user: User,
) : ChatEvent() {
    override val type: String get() = "user.updated"
}

/** A user went online or offline. */
data class UserPresenceChangedEvent(
    override val createdAt: Date,
    val user: User,
) : ChatEvent() {
    override val type: String get() = "user.presence.changed"
}
