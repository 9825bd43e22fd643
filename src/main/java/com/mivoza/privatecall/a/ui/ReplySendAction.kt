/*
 * On send, logs the message, emits a reply event carrying it, and then hides the reply panel, so
 * the panel closes only after the event is sent.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.runtime.MutableState
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

internal class ReplySendAction(
    private val onEvent: (PrivateVideoCallEvent) -> Unit,
    private val showReplyPanel: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(msg: String) {
        SalsaLogger.d("ChatUI", "Send clicked. $msg")
        onEvent(PrivateVideoCallEvent.OnReply(msg))
        showReplyPanel.value = false
    }
}
