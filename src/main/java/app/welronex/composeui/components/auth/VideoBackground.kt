/*
 * Shows a muted, looping video from a raw resource, cropped to fill its bounds and without
 * playback controls. A player is built for each resource and handed to a PlayerView hosted in
 * AndroidView. A DisposableEffect keyed on that player releases it when the resource changes or
 * the composable leaves composition.
 */
package app.welronex.composeui.components.auth

import androidx.annotation.RawRes
import androidx.annotation.OptIn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

/**
 * Plays the raw video resource muted and looping behind the screen, cropped to fill it, without
 * controls. The player is released when this leaves composition.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoBackground(@RawRes videoRes: Int, modifier: Modifier = Modifier.fillMaxSize()) {
    val context = LocalContext.current
    // Keyed on videoRes, so a new resource builds a new player. The effect below then releases the
    // old one. prepare() comes after all setup, and playWhenReady starts playback as soon as
    // buffering allows.
    val player = remember(videoRes) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(videoRes)))
            repeatMode = Player.REPEAT_MODE_ONE
            volume = 0f
            playWhenReady = true
            prepare()
        }
    }
    // Without this release, each discarded player would keep holding its decoder and buffers.
    DisposableEffect(player) { onDispose { player.release() } }
    // factory runs once per view, while update runs again on recomposition. update reattaches the
    // player after videoRes brings a new instance.
    AndroidView(
        modifier = modifier,
        factory = {
            PlayerView(it).apply {
                useController = false
                // Zoom keeps the aspect ratio and crops the edges, so the view has no letterbox
                // bars.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                this.player = player
            }
        },
        update = { it.player = player },
    )
}
