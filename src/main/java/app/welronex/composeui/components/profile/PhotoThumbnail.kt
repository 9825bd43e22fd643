/*
 * Shows profile media as thumbnails in three-column grids, fed either by a paged source or by a
 * plain list, and opens a full-screen dialog when a tile is tapped. Each grid keeps the tapped
 * entity in a remembered state holder. A non-null value shows FullScreenImagePreview, and both
 * dismiss and delete set it back to null. PhotoThumbnail picks a video or image renderer from the
 * entity's mediaType, and shows a shimmer box while loading or when it has no entity. The preview
 * plays videos through VideoPlayer, which owns one ExoPlayer for as long as it stays composed, and
 * it routes deletion through a confirmation dialog that hands only the media id to the caller.
 */
package app.welronex.composeui.components.profile

import android.net.Uri
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.components.VideoThumbnail
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.model.local.feature.profile.MediaEntity
import coil.compose.AsyncImage

/**
 * Draws one tile. While isLoading is true, or when there is no entity, it shows only a shimmer
 * box. Otherwise a mediaType other than "photo" goes to VideoThumbnail with a badge in the top-end
 * corner, and "photo" goes to WelroNexAsyncImage, which uses its own shimmer placeholder until the
 * image loads.
 */
@Composable
fun PhotoThumbnail(
    modifier: Modifier = Modifier,
    entity: MediaEntity? = null,
    isLoading: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // This brush paints only the loading box; the image placeholder creates its own brush.
    val shimmer = ShimmerUtils.createShimmerBrush()
    // Taps fire only for real content, so placeholder tiles never call onClick even when a
    // callback is passed.
    val isEnabled = !isLoading && entity != null

    Box(
        modifier = modifier
            .clickable(enabled = isEnabled) {
                onClick?.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        if (!isLoading && entity != null) {
            when {
                // The comparison is exact and case-sensitive, so any value other than "photo",
                // such as "reel" or "video", takes the video path.
                entity.mediaType != "photo" -> {
                    VideoThumbnail(
                        url = entity.mediaUrl,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                else -> {
                    WelroNexAsyncImage(
                        url = entity.mediaUrl,
                        modifier = Modifier.fillMaxSize(),
                        placeholder = {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(ShimmerUtils.createShimmerBrush())
                            )
                        }
                    )
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(shimmer)
            )
        }

        // The badge checks only the entity, not isLoading, so a tile given both an entity and
        // isLoading = true shows the shimmer with the badge over it.
        if (entity != null && entity.mediaType != "photo") {
            Icon(
                painter = painterResource(id = R.drawable.ic_video),
                contentDescription = "Video Icon",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(getSdp(5))
                    .size(getSdp(16))
                    .background(Color(0xBF1A1A1A), RoundedCornerShape(getSdp(2)))
                    .padding(getSdp(2)),
                tint = Color.White
            )
        }
    }
}

/**
 * Grid over LazyPagingItems: it lays out one tile per loaded slot, then adds shimmer tiles while
 * the first load or a next-page load is running.
 */
@Composable
fun PhotoThumbnailGrid(
    mediaList: LazyPagingItems<MediaEntity>,
    onDelete: (String) -> Unit,
    isOwnProfile: Boolean = false,
) {
    val configuration = LocalConfiguration.current
    val horizontalSpacing = getSdp(2)
    // The screen width goes through getSdp so it is in the same units as the spacing it is
    // combined with.
    val screenWidth = getSdp(configuration.screenWidthDp)
    // Three columns share two gaps. For example, if getSdp gave 360 for the width and 2 for the
    // spacing, each cell would be (360 - 4) / 3 ≈ 118.7 wide.
    val cellWidth = (screenWidth - (horizontalSpacing * 2)) / 3
    // Cell height is the cell width divided by 1.15
    val cellHeight = cellWidth * 0.8695652f

    // Holds the tapped entity; while it is non-null, the preview dialog is drawn over the grid.
    val selectedMedia = remember { mutableStateOf<MediaEntity?>(null) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            verticalArrangement = Arrangement.spacedBy(horizontalSpacing),
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing)
        ) {
            // Reading mediaList[index] lets the paging library load more data as the user scrolls
            // near the end. It may return null for a slot that is not loaded yet, and that tile
            // then shows shimmer and ignores taps.
            items(mediaList.itemCount) { index ->
                val media = mediaList[index]
                PhotoThumbnail(
                    modifier = Modifier
                        .width(cellWidth)
                        .height(cellHeight),
                    entity = media,
                    onClick = { selectedMedia.value = media }
                )
            }
            when {
                // The when takes only the first match, so while a refresh is loading only 20
                // shimmer tiles are added, even if an append is loading too. The tiles go after
                // any real items.
                mediaList.loadState.refresh is LoadState.Loading -> {
                    items(20) {
                        PhotoThumbnail(
                            modifier = Modifier
                                .width(cellWidth)
                                .height(cellHeight),
                            isLoading = true
                        )
                    }
                }

                // A next-page load adds 10 shimmer tiles below the loaded items.
                mediaList.loadState.append is LoadState.Loading -> {
                    items(10) {
                        PhotoThumbnail(
                            modifier = Modifier
                                .width(cellWidth)
                                .height(cellHeight),
                            isLoading = true
                        )
                    }
                }
            }
        }
        // The preview sits in the same Box as the grid. After a delete it passes the id up and
        // clears the selection. The preview also calls onDismiss, which clears it again.
        selectedMedia.value?.let {
            FullScreenImagePreview(
                media = it,
                onDismiss = { selectedMedia.value = null },
                onDelete = { mediaId ->
                    onDelete(mediaId)
                    selectedMedia.value = null
                },
                isOwnProfile = isOwnProfile
            )
        }
    }
}


/**
 * List-based grid that uses the same cell sizing. On the owner's own profile an add tile comes
 * first, ahead of the media.
 */
@Composable
fun PhotoAndReelsThumbnailGrid(
    mediaList: List<MediaEntity>,
    onAddClick: () -> Unit,
    onDelete: (String) -> Unit,
    isOwnProfile: Boolean = false,
) {
    val configuration = LocalConfiguration.current
    val horizontalSpacing = getSdp(2)
    val screenWidth = getSdp(configuration.screenWidthDp)
    val cellWidth = (screenWidth - (horizontalSpacing * 2)) / 3
    // Cell height is the cell width divided by 1.15
    val cellHeight = cellWidth * 0.8695652f

    val selectedMedia = remember { mutableStateOf<MediaEntity?>(null) }

    Box(Modifier, contentAlignment = Alignment.TopStart) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            verticalArrangement = Arrangement.spacedBy(horizontalSpacing),
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing)
        ) {
            // The add tile takes the first cell, so every media tile moves one position later.
            if (isOwnProfile) {
                item {
                    AddPhotoBox(
                        modifier = Modifier
                            .width(cellWidth)
                            .height(cellHeight),
                        onClick = onAddClick
                    )
                }
            }
            // Items keyed by id keep their state when the list changes; items without an id fall
            // back to their index. Keys must be unique in a lazy grid, so two entities with the
            // same id make it throw.
            itemsIndexed(
                items = mediaList,
                key = { index, media -> media.id ?: index }
            ) { _, media ->
                PhotoThumbnail(
                    modifier = Modifier
                        .width(cellWidth)
                        .height(cellHeight),
                    entity = media,
                    onClick = { selectedMedia.value = media }
                )
            }
        }
        // Same preview wiring as the paged grid: both dismiss and delete clear the selection.
        selectedMedia.value?.let {
            FullScreenImagePreview(
                media = it,
                onDismiss = { selectedMedia.value = null },
                onDelete = { mediaId ->
                    onDelete(mediaId)
                    selectedMedia.value = null
                },
                isOwnProfile = isOwnProfile
            )
        }
    }
}

/**
 * Tile that runs onClick when tapped. Clipping comes before background and clickable, so the
 * rounded corners bound both the fill and the touch ripple.
 */
@Composable
fun AddPhotoBox(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF1A1A1A))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Add photo",
            tint = Color.Gray,
            modifier = Modifier.size(36.dp)
        )
    }
}

/**
 * Full-screen viewer. Turning off usePlatformDefaultWidth lets the dialog fill the screen width
 * instead of the platform's narrower default.
 */
@Composable
fun FullScreenImagePreview(
    media: MediaEntity,
    onDismiss: () -> Unit,
    onDelete: (String) -> Unit,
    isOwnProfile: Boolean = false,
) {
    // Lives inside this composable, so each new preview starts without the confirmation showing.
    var showConfirmDelete by remember { mutableStateOf(false) }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            when {
                // Only "reel" and "video" are played. Every other type, including ones the
                // thumbnail drew as video, is loaded here as an image.
                media.mediaType == "reel" || media.mediaType == "video" -> {
                    // VideoPlayer takes a non-null String, so a null mediaUrl is passed as an
                    // empty string.
                    VideoPlayer(uri = media.mediaUrl ?: "")
                }
                else -> {
                    AsyncImage(
                        model = media.mediaUrl,
                        contentDescription = "Full Image",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }

            // Close does the same as a back press or an outside tap, which reach onDismiss through
            // onDismissRequest.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(16.dp),
                content = {
                    Icon(Icons.Default.Close, contentDescription = "Close", tint = Color.White)
                }
            )

            // Delete is offered only on the owner's own profile.
            if (isOwnProfile) {
                IconButton(
                    onClick = { showConfirmDelete = true },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp),
                    content = {
                        Icon(Icons.Default.Delete, contentDescription = "Delete", tint = Color.Red)
                    }
                )
            }

            if (showConfirmDelete) {
                // Confirm calls onDelete only when the entity has an id, then closes both the
                // confirmation and the preview. With a null id it just closes them.
                AlertDialog(
                    onDismissRequest = { showConfirmDelete = false },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                media.id?.let { onDelete(it) }
                                showConfirmDelete = false
                                onDismiss()
                            }
                        ) {
                            Text("Delete", color = Color.Red)
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { showConfirmDelete = false }) {
                            Text("Cancel")
                        }
                    },
                    title = { Text("Delete Photo") },
                    text = { Text("Are you sure you want to delete this photo?") },
                    containerColor = Color(0xFF1E1E1E),
                    titleContentColor = Color.White,
                    textContentColor = Color.LightGray
                )
            }
        }
    }
}

/**
 * Plays one video. The player is remembered with no key, so a later change to uri does not rebuild
 * it, and the first uri keeps playing.
 */
@Composable
fun VideoPlayer(uri: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val player = remember {
        // prepare() together with playWhenReady starts buffering and playback as soon as the
        // player is created, with no user action.
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(Uri.parse(uri)))
            prepare()
            playWhenReady = true
        }
    }

    // The factory runs once, attaching the remembered player to a PlayerView that fills the space
    // the modifier gives it.
    AndroidView(
        factory = {
            PlayerView(context).apply {
                this.player = player
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
        },
        modifier = modifier
    )
    // Keyed on Unit, so this runs only when the player leaves composition, for example when the
    // preview closes, and frees the player's decoders and network resources.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }
}
