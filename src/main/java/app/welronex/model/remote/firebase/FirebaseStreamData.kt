/*
 * Describes one user's stream: owner, optional group, counts, and camera and mic flags.
 */
package app.welronex.model.remote.firebase

import com.google.firebase.Timestamp

/**
 * Each property has a default, so Kotlin generates a no-argument constructor.
 */
data class FirebaseStreamData(
    val streamId: String = "",
    val userId: Long = 0L,
    val username: String ="",
    val name: String = "",
    val avatar: String = "",
    val groupId: String? = null,
    val active: Boolean = true,
    val joinedAt: String = "",
    val leftAt: Timestamp? = null,
    val viewerCount: Int = 0,
    val diamondCountOfUser: Long = 0L,
    val cameraOn :Boolean=true,
    val micOn: Boolean =true
)
