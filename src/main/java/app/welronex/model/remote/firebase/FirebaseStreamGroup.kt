/*
 * Groups streams: full participant records plus a list of id strings; omitted timestamps default
 * to the time of construction.
 */
package app.welronex.model.remote.firebase

import com.google.firebase.Timestamp

data class FirebaseStreamGroup(
    val id: String = "",
    val participants: List<FirebaseStreamGroupParticipant> = emptyList(),
    val participantIds: List<String> = emptyList(),
    val createdAt: Timestamp = Timestamp.now(),
    val updatedAt: Timestamp = Timestamp.now()
)
