package app.welronex.model.remote.firebase

import com.google.firebase.Timestamp

// Detailed participant info
data class FirebaseStreamGroupParticipant(
    val streamId: String = "",
    val userId: Long = 0L,
    val name: String = "",
    val avatar: String = "",
    val joinedAt: Timestamp = Timestamp.now(),
    val active: Boolean = true,
    val leftAt: Timestamp? = null
)
