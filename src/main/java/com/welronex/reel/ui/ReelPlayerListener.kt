/*
 * Mirrors player events into Compose state. Buffering is true only in STATE_BUFFERING, and the
 * first rendered frame clears buffering and sets the frame flag.
 */
package com.welronex.reel.ui

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class ReelPlayerListener(private val isBuffering: MutableState<Boolean>,private val hasRenderedFirstFrame: MutableState<Boolean>):Player.Listener{
    override fun onPlaybackStateChanged(playbackState: Int) {
        isBuffering.value = playbackState == Player.STATE_BUFFERING
    }

    override fun onRenderedFirstFrame() {
        isBuffering.value = false
        hasRenderedFirstFrame.value = true
    }
}
