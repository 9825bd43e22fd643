/*
 * Carries a received invite: the host's stream, profile, counts and status.
 */
package app.welronex.model.remote.firebase

import com.google.firebase.Timestamp

/**
 * Every field has a default, so Kotlin generates the no-argument constructor that Firestore object
 * mapping needs.
 */
data class FirebaseInviteReceived(
    val hostStreamId: String = "",
    val hostUserId: Long = 0,
    val hostName: String = "",
    val hostAvatar: String = "",
    val hostDiamondCount: Long = 0,
    val hostViewerCount: Int = 0,
    val status: String = "pending",
    val createdAt: Timestamp? = null,
)
