/*
 * Renders one reel page by tying an ExoPlayer to the page's Compose lifetime. One player is built
 * per reel id, and effects then drive it. A LaunchedEffect toggles playback with autoPlayEnabled.
 * A lifecycle observer pauses and resumes it with the screen. ReelPlaybackDisposable supplies the
 * cleanup for that observer effect. Overlays for the creator, actions and reply bar are drawn over
 * the video, and every action is wired straight to the caller's callbacks.
 */
package app.welronex.composeui.components.reels

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.components.foryou.FollowButtonContent
import app.welronex.model.local.feature.reel.ReelEntity

import com.welronex.reel.state.ReelFeedEvent
import com.welronex.reel.state.ReelFeedState
import com.welronex.reel.ui.ReelPlaybackDisposable

/**
 * One page of the reel feed: the reel's video fills the page, muted and looping, and plays only
 * while autoPlayEnabled (the pager's current page) and the screen is resumed. It resumes from the
 * position saved in state.playbackPositions and saves its position when it leaves composition.
 * The creator row (avatar and name open the profile; follow button unless already following or
 * own reel) sits at the top, like/share/report at the end edge, and the reply bar (its gift
 * button opens the gift sheet) at the bottom.
 */
@OptIn(UnstableApi::class)
@Composable
fun ReelPage(
    reel: ReelEntity?,
    onFollowClick: () -> Unit,
    onShareClick: () -> Unit,
    onReportClick: () -> Unit,
    onSendCommentClick: (String) -> Unit,
    onGiftClick: () -> Unit,
    onVisitProfileClick: () -> Unit,
    isLiked: Boolean,
    onLikeEvent: () -> Unit,
    likesCount: Int,
    state: ReelFeedState,
    event: (ReelFeedEvent) -> Unit,
    autoPlayEnabled: Boolean,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Wrapped in updated state so the observer, registered once per player, reads the current
    // autoPlayEnabled on ON_RESUME without being re-registered each time the page changes.
    val playOnResume by rememberUpdatedState(autoPlayEnabled)
    // A new player per reel, so a placeholder page that resolves to a loaded reel gets its video.
    val player = remember(reel?.id) {
        ExoPlayer.Builder(context).build().apply {
            // With a null reel or mediaUrl no media item is set, so the player prepares empty and
            // only the black background shows.
            reel?.mediaUrl?.let { setMediaItem(MediaItem.fromUri(it)) }
            repeatMode = Player.REPEAT_MODE_ONE
            volume = 0f
            // The seek is queued before prepare so playback starts at the saved position; a reel
            // with no saved entry starts from zero.
            state.playbackPositions[reel?.id]?.let { seekTo(it) }
            prepare()
        }
    }
    // Declared before the lifecycle effect, so it is disposed after it and the position is saved
    // before the player is released.
    DisposableEffect(player) { onDispose { player.release() } }
    // Reruns whenever autoPlayEnabled flips, so swiping onto a page starts its video once buffered
    // and swiping away stops it.
    LaunchedEffect(player, autoPlayEnabled) { player.playWhenReady = autoPlayEnabled }
    DisposableEffect(player, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, lifecycleEvent ->
            when (lifecycleEvent) {
                // pause() clears playWhenReady, so the video stays stopped until ON_RESUME sets it
                // again.
                Lifecycle.Event.ON_PAUSE -> player.pause()
                // Playback returns only if this is still the current page: a page that was
                // off-screen when the app resumed stays paused.
                Lifecycle.Event.ON_RESUME -> player.playWhenReady = playOnResume
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The effect block must end with a DisposableEffectResult, so ReelPlaybackDisposable's
        // result is the cleanup run on leaving composition or when the player or lifecycle owner
        // changes.
        ReelPlaybackDisposable(reel, lifecycleOwner, observer, event, player)
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // The factory runs once, but update rebinds on recomposition, so the same PlayerView picks
        // up the new player when the reel id changes.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                PlayerView(it).apply {
                    useController = false
                    // ZOOM keeps the aspect ratio and fills the page, cropping the edges.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
            },
            update = { it.player = player },
        )
        // A null reel gets no creator row; the page then shows only the video area, disabled
        // action buttons and a reply bar with enabled set to false.
        reel?.let { media ->
            Row(
                modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.clickable(onClick = onVisitProfileClick),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    WelroNexAsyncImage(media.user.avatar, Modifier.size(36.dp).clip(CircleShape))
                    Spacer(Modifier.width(8.dp))
                    Text(media.user.name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                }
                // The creator's id is converted to Long before the comparison. Because the button
                // appears only while not following, its content is always the not-following form.
                if (!state.isFollowing && state.currentUserId != media.user.id.toLong()) {
                    Spacer(Modifier.width(12.dp))
                    Button(
                        onClick = onFollowClick,
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE0331A), contentColor = Color.White)
                    ) { FollowButtonContent(isFollowing = false) }
                }
            }
        }
        // The 110dp bottom padding keeps the column above the reply bar, which sits 35dp from the
        // bottom.
        Column(
            modifier = Modifier.align(Alignment.BottomEnd).padding(end = 8.dp, bottom = 110.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            IconButton(onClick = onLikeEvent, enabled = reel != null) {
                // The liked heart uses Unspecified tint so the drawable keeps its own colors; the
                // outline heart is tinted white.
                Icon(
                    painter = painterResource(if (isLiked) R.drawable.ic_heart else R.drawable.ic_heart_un_filled),
                    contentDescription = "Like",
                    tint = if (isLiked) Color.Unspecified else Color.White
                )
            }
            // The count comes from the caller's likesCount, not from the reel, and is shown
            // unformatted.
            Text(likesCount.toString(), color = Color.White, fontSize = 12.sp)
            IconButton(onClick = onShareClick, enabled = reel != null) {
                Icon(painterResource(R.drawable.ic_share), contentDescription = "Share", tint = Color.White)
            }
            IconButton(onClick = onReportClick, enabled = reel != null) {
                Icon(painterResource(R.drawable.ic_report), contentDescription = "Report", tint = Color.White)
            }
        }
        // The bar clears its field and hides the keyboard after a send, and passes on only
        // non-blank text to onSendCommentClick.
        ReelBottomBar(
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 35.dp),
            onSendMessage = onSendCommentClick,
            onLike = onLikeEvent,
            onGiftBoxClick = onGiftClick,
            enabled = reel != null
        )
    }
}
