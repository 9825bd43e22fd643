/*
 * Cleans up a reel's playback effect: on dispose it sends the player's current position for the
 * reel through the event callback, then unregisters the lifecycle observer.
 */
package com.welronex.reel.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.welronex.model.local.feature.reel.ReelEntity
import com.welronex.reel.state.ReelFeedEvent

internal class ReelPlaybackDisposable(
    private val media: ReelEntity?,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val onEvent: (ReelFeedEvent) -> Unit,
    private val exoPlayer: ExoPlayer,
) : DisposableEffectResult {
    /**
     * A null media or null id skips the position report but still removes the observer.
     */
    override fun dispose() {
        // Remember where playback stopped before detaching from the lifecycle.
        media?.id?.let { reelId ->
            onEvent(
                ReelFeedEvent.UpdatePlaybackPosition(
                    reelId.toString(),
                    exoPlayer.currentPosition,
                ),
            )
        }
        // Otherwise the observer outlives the effect on the owner's lifecycle.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
