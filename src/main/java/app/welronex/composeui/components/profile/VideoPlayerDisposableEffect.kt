/*
 * Releases the given ExoPlayer when the enclosing Compose disposable effect is disposed.
 */
package app.welronex.composeui.components.profile

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerDisposableEffect(private val exoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
