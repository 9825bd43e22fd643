/*
 * Carries a sent invite: the guest's stream, profile, counts and status.
 */
package app.welronex.model.remote.firebase

import com.google.firebase.Timestamp

/**
 * Status defaults to "pending"; createdAt stays null unless a Firestore timestamp is supplied.
 */
data class FirebaseInviteSent(
    val guestStreamId: String = "",
    val guestUserId: Long = 0,
    val guestName: String = "",
    val guestAvatar: String = "",
    val guestDiamondCount: Long = 0,
    val guestViewerCount: Int = 0,
    val status: String = "pending",
    val createdAt: Timestamp? = null,
)
