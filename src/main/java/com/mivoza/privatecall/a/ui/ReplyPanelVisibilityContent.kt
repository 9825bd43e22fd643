/*
 * Shows the reply panel at the bottom centre of an enclosing Box and wires its layout, send and
 * emoji callbacks to state objects the caller shares with the rest of the screen.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned

import app.welronex.feature.livestream.ui.ReplyPanel
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent

internal class ReplyPanelVisibilityContent(
    private val boxScope: BoxScope,
    private val onEvent: (PrivateVideoCallEvent) -> Unit,
    private val replyPanelHeightPx: MutableIntState,
    private val showReplyPanel: MutableState<Boolean>,
    private val showingEmoji: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Modifier.align exists only in BoxScope, so the stored scope provides it while this
        // composable runs in the visibility animation's scope.
        val alignModifier = with(boxScope) { Modifier.align(Alignment.BottomCenter) }
        // Remembered without keys, so the first replyPanelHeightPx is kept and a later, different
        // state object is ignored.
        val onReplyPanelHeight = remember {
            ReplyPanelHeightUpdater(replyPanelHeightPx = replyPanelHeightPx)
        }
        // Keyed on onEvent so a new handler rebuilds the send action instead of keeping a stale
        // one.
        val onToggleReplyPanel = remember(onEvent) {
            ReplySendAction(onEvent = onEvent, showReplyPanel = showReplyPanel)
        }
        val onToggleEmoji = remember {
            ShowingEmojiToggle(showingEmoji = showingEmoji)
        }
        // onGloballyPositioned passes the panel's layout coordinates to the height updater
        // whenever its placement changes.
        ReplyPanel(
            modifier = alignModifier.onGloballyPositioned(onReplyPanelHeight),
            onSend = onToggleReplyPanel,
            onChangeEmojiVisiblity = onToggleEmoji
        )
    }
}
