/*
 * Renders one chat message row inside a lazy list and decides whether a system message is shown,
 * based on the current user's receiver-balance flag and the call mode. Each row logs once per key
 * when it enters composition. A long press is passed to onLongPressUser unless the message belongs
 * to the current user. The row always ends with a fixed spacer, even when the message itself is
 * hidden.
 */
package com.mivoza.privatecall.feature.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import app.welronex.composeui.components.LiveStreamMessageItem
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.model.socket.MessageType

import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallState

class MessagesListItemContent(
    private val items: List<LiveStreamMessageItemData>,
    private val state: PrivateVideoCallState,
    private val currentUserId: Long?,
    private val onLongPressUser: (Long?, String) -> Unit,
    private val hideSystemMessage: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val messageItem = items[index]
        // Falls back to the list index when the message has no userId, so LaunchedEffect below
        // always has a non-null key and restarts only when that key changes.
        val stableKey = messageItem.userId ?: index

        // 👀 Show visibility state of this line
        val alpha = messageItem.alpha
        // Logs once when this row first composes and again only if stableKey changes, not on every
        // recomposition.
        LaunchedEffect(stableKey) {
            SalsaLogger.v(
                "ChatUI",
                "Rendering message #$index \u2192 user=${messageItem.name}, id=${messageItem.userId}, alpha=${messageItem.alpha}, message=${messageItem.messageType}"
            )
        }

        // Only a system message with useReceiverBalance false and mode "incoming" is hidden; for
        // example, a null currentUser or a mode of "outgoing" or anything else leaves it shown.
        val hideThisMessage: Boolean
        if (state.currentUser?.useReceiverBalance == true &&
            messageItem.messageType == MessageType.SYSTEM.value
        ) {
            hideThisMessage = false
        } else if (state.currentUser?.useReceiverBalance == false &&
                   state.mode == "outgoing" &&
                   messageItem.messageType == MessageType.SYSTEM.value
        ) {
            // Outgoing caller → show system messages
            hideThisMessage = false
        } else if (state.currentUser?.useReceiverBalance == false &&
                   state.mode == "incoming" &&
                   messageItem.messageType == MessageType.SYSTEM.value
        ) {
            // Receiver → hide system messages
            hideThisMessage = true
        } else {
            // Default → show (chat/comment part still works)
            hideThisMessage = false
        }
        if(!hideThisMessage) {
            LiveStreamMessageItem(
                messageItem,
                {
                    SalsaLogger.d("ChatUI", "\ud83d\udc46 Message clicked: user=${messageItem.name}")
                },
                { item ->
                    if (item.userId != currentUserId) {
                        // Reached only when the pressed item's userId differs from currentUserId,
                        // so pressing your own message does nothing, and a null id on both sides
                        // counts as equal.
                        SalsaLogger.d(
                            "ChatUI",
                            "\ud83e\udd1d Long-pressed user=${item.name} (id=${item.userId}) by currentUser=$currentUserId"
                        )
                        onLongPressUser(item.userId, item.name)
                    }
                },
                Modifier.alpha(alpha)
            )
        }
        // Sits outside the visibility check, so a hidden message still leaves a 10 sdp gap.
        Spacer(Modifier.height(getSdp(10)))
    }
}
