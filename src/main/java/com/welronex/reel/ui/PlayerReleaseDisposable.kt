/*
 * Compose effect cleanup that detaches a player listener and then releases the ExoPlayer.
 */
package com.welronex.reel.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerReleaseDisposable(
    private val exoPlayer: ExoPlayer,
    private val listener: Player.Listener,
) : DisposableEffectResult {
    override fun dispose() {
        // The listener is removed first, while the player is still live.
        exoPlayer.removeListener(listener)
        exoPlayer.release()
    }
}
