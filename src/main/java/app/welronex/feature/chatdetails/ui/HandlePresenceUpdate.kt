package app.welronex.feature.chatdetails.ui

import app.welronex.composeui.components.UserLiveItem
import app.welronex.model.remote.firebase.PresenceUser

import com.example.logger.SalsaLogger

import kotlinx.coroutines.CoroutineScope

/**
 * Handles real-time presence updates from the backend.
 *
 * Presence contains:
 * - Online user list
 * - Receiver's live balance
 *
 * Goal:
 * - Update UI with the latest online users
 * - Update state with the receiver's live balance
 */
fun ChatDetailsViewModel.handlePresenceUpdate(
    presence: List<PresenceUser>,
    scope: CoroutineScope
) {
    // current chat receiver ID (null if not loaded)
    val receiverId = state.value.receiver.second?.id

    // If chat not initialized → ignore
    if (receiverId == null) {
        // Without a receiver the whole update is dropped, online list included.
        SalsaLogger.w("PresenceVM", "ReceiverId null — skipping presence update")
        return
    }

    SalsaLogger.d("PresenceVM", "Presence update received → totalUsers=${presence.size}")

    /**
     * These will store UI-ready live users + receiver balance.
     */
    var receiverPresenceBalance: String? = null

    /**
     * TRANSFORMATION PIPELINE
     * ---------------------------------------------------------
     * Backend sends:
     *   PresenceUser list containing multiple users
     *
     * We convert this into a *UI list* that only keeps users
     * explicitly marked as not using the receiver balance.
     */

    val onlineUserList = presence.mapNotNull { user ->

        // 1. Capture receiver's balance when matched
        if (user.id == receiverId) {
            // If the receiver appears more than once, the last entry's balance wins.
            receiverPresenceBalance = user.balance
            SalsaLogger.d(
                "PresenceVM",
                "🎯 Receiver matched → id=${user.id}, balance=${user.balance}, useReceiverBalance=${user.useReceiverBalance}"
            )
        }

        // 2. If user is NOT a receiver → add to UI online list
        if (user.useReceiverBalance == false) {
            // Only entries whose useReceiverBalance equals false are listed. The receiver is left
            // out only when its own flag is not false.
            UserLiveItem(
                id = user.id,
                name = user.name,
                avatar = user.avatar,
                spent = user.spent,
                balance = user.balance
            )
        } else {
            null // exclude receiver from the list
        }
    }

    SalsaLogger.d(
        "PresenceVM",
        "UI list prepared → size=${onlineUserList.size}, receiverBalance=$receiverPresenceBalance"
    )

    /**
     * STATE UPDATE
     * ---------------------------------------------------------
     * Commit receiver's latest balance + updated online users list
     */
    if (receiverPresenceBalance != null) {
        // When the list holds no receiver, the last known balance is kept rather than cleared. The
        // online list is replaced either way.
        commit {
            copy(
                onlineUsers = onlineUserList,
                receiverPresenceBalance = receiverPresenceBalance!!
            )
        }
    } else {
        commit {
            copy(onlineUsers = onlineUserList)
        }
    }

    SalsaLogger.d(
        "PresenceVM",
        "State committed → receiverPresenceBalance=${state.value.receiverPresenceBalance}, onlineUsers=${state.value.onlineUsers.size}"
    )
}
