/*
 * Draws one live-stream tile for the For You grid, either as an animated skeleton or as the loaded
 * stream. A tile is a skeleton while isLoading is true or entity is null. Otherwise it shows the
 * thumbnail, top and bottom gradients, a Live badge with a viewer count, and the publisher's name
 * and diamonds. One infinite transition drives a diagonal gradient brush shared by every skeleton
 * block, so all the blocks in a tile sweep in step. Clicks go to the latest onItemClick with the
 * current entity, and they are ignored while loading or when there is no entity.
 */
package app.welronex.composeui.components.foryou

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.RectangleShimmer
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.composeui.extensions.toShortenedString
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.local.stream.StreamObjectEntity
import app.welronex.model.local.stream.StreamPublisherEntity

private val forYouGridItemShimmer: @Composable () -> Unit = {
    RectangleShimmer(modifier = Modifier.fillMaxSize())
}

/**
 * modifier sets the tile's size; the grid passes width and aspect ratio through it. entity and
 * isLoading both have defaults, so a placeholder tile needs only a modifier and isLoading = true.
 */
@Composable
fun ForYouGridItem(
    modifier: Modifier,
    entity: ForYouStreamListItemEntity? = null,
    onItemClick: (ForYouStreamListItemEntity) -> Unit = {},
    isLoading: Boolean = false,
) {
    ShimmerUtils.createShimmerBrush()
    // isShimmer is rebuilt whenever isLoading or entity changes. For example, isLoading false with
    // a null entity still shows the skeleton.
    val isShimmer = remember(isLoading, entity) { derivedStateOf { isLoading || entity == null } }
    // Holding onItemClick in a State means the click handler calls the most recent callback at
    // click time, not the one captured when the lambda was built.
    val currentOnItemClick = rememberUpdatedState(newValue = onItemClick)
    // Always equal to entity, and re-remembered only when entity changes; the click handler and
    // the loaded branch read it.
    val currentEntity = remember(entity) { entity }

    val primary = Color(0xFFE0331A)
    val onPrimary = Color(0xFFE45F0F)
    val shimmerBase = Color(0xFF171717)
    val shimmerHighlight = Color(0xFF3E3E3E)

    // The shown viewer count is four times the reported one
    val estimatedViewerCount = remember(currentEntity?.viewerCount) { derivedStateOf { (currentEntity?.viewerCount ?: 1) * 4 } }
    val shimmerString = "shimmer"
    // The transition is created before the isShimmer branch, so it keeps running for the tile's
    // whole time in composition, loaded or not.
    val infiniteTransition = rememberInfiniteTransition(
        label = shimmerString
    )

    // backgroundAnim climbs linearly from 0 to 1000 every 700 ms and then jumps back to 0, so the
    // sweep always moves in one direction.
    val backgroundAnim by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(700, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerAnim"
    )

    // The gradient runs diagonally from (backgroundAnim - 400, 0) to (backgroundAnim, 400) in
    // pixels, with the highlight at its midpoint. For example, at 500 it spans (100,0) to
    // (500,400), so the bright line crosses (300,200). Outside that band the brush clamps to the
    // base colour.
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(shimmerBase, shimmerHighlight, shimmerBase),
        start = Offset(backgroundAnim - 400f, 0f),
        end = Offset(backgroundAnim, 400f)
    )
    // Tint for the two edge gradients in the loaded branch, always used at 0.3 alpha.
    val borderColor = Color(0x100F0F80)

    // The clip comes before background and clickable, so both the fill and the press feedback keep
    // the 5-sdp rounded corners.
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(size = getSdp(sdp = 5)))
            .background(color = Color(0xFF1A1A1A))
            .clickable(
                enabled = !isLoading,
                onClick = {
                    if (!isLoading && currentEntity != null) {
                        // enabled already blocks clicks while loading. The extra check also skips
                        // a tile whose entity is null, because such a tile is still clickable when
                        // not loading.
                        currentOnItemClick.value(currentEntity)
                    }
                }
            )
    ) {
        // Skeleton branch: a flat fill plus shimmer blocks laid out like the loaded tile's top and
        // bottom rows, so the tile keeps its shape when content arrives.
        if (isShimmer.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color(0xFF242424)
                    )
            )
            // SpaceBetween pushes the first Row to the top edge and the second to the bottom,
            // matching the loaded Column below.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = getSdp(sdp = 8),
                        end = getSdp(sdp = 8)
                    ),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Stands in for the Live badge row, with a 12-sdp square where the icon goes and a
                // 40-sdp bar for the text.
                Row(
                    modifier = Modifier
                        .padding(
                            top = getSdp(sdp = 10),
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(getSdp(sdp = 12))
                            .background(
                                brush = shimmerBrush,
                                shape = RoundedCornerShape(size = getSdp(sdp = 5))
                            )
                    )
                    Spacer(modifier = Modifier.width(width = getSdp(sdp = 4)))
                    Box(
                        modifier = Modifier
                            .width(getSdp(sdp = 40))
                            .height(getSdp(sdp = 10))
                            .background(
                                brush = shimmerBrush,
                                shape = RoundedCornerShape(size = getSdp(sdp = 5))
                            )
                    )
                    // Takes the rest of the row's width so the blocks stay at the start.
                    Spacer(modifier = Modifier.weight(weight = 1f))
                }
                // Stands in for the publisher row: the 80-sdp bar is the name line, and the second
                // line pairs a 12-sdp square and a 32-sdp bar, the same sizes as the loaded
                // diamond icon and count.
                Row(
                    modifier = Modifier
                        .padding(
                            bottom = getSdp(sdp = 10)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        Box(
                            modifier = Modifier
                                .width(getSdp(sdp = 80))
                                .height(getSdp(sdp = 12))
                                .background(
                                    brush = shimmerBrush,
                                    shape = RoundedCornerShape(size = getSdp(sdp = 5))
                                )
                        )
                        Spacer(modifier = Modifier.height(height = getSdp(sdp = 4)))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(getSdp(sdp = 12))
                                    .background(
                                        brush = shimmerBrush,
                                        shape = RoundedCornerShape(size = getSdp(sdp = 5))
                                    )
                            )
                            Spacer(modifier = Modifier.width(width = getSdp(sdp = 3)))
                            Box(
                                modifier = Modifier
                                    .width(getSdp(sdp = 32))
                                    .height(getSdp(sdp = 10))
                                    .background(
                                        brush = shimmerBrush,
                                        shape = RoundedCornerShape(size = getSdp(sdp = 5))
                                    )
                            )
                        }
                    }
                }
            }
        } else {
            // The thumbnail fills the tile. The third argument is a full-size box in the same
            // 0xFF242424 fill the skeleton uses.
            WelroNexAsyncImage(
                currentEntity?.imageThumbnail,
                Modifier.fillMaxSize(),
                {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color(0xFF242424))
                    )
                }
            )
            // Top and bottom 112-sdp gradients go from the tint at the edge to transparent toward
            // the middle. They are drawn before the text column, so they lie beneath it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(getSdp(sdp = 112))
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                borderColor.copy(alpha = 0.3f),
                                Color.Transparent,
                            )
                        )
                    )
                    .align(alignment = Alignment.TopCenter)
            )

            // Mirror of the top gradient, anchored to the bottom edge and fading the other way.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(getSdp(sdp = 112))
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                borderColor.copy(alpha = 0.3f)
                            )
                        )
                    )
                    .align(alignment = Alignment.BottomCenter)
            )
            // Same SpaceBetween layout as the skeleton: the status row at the top and the
            // publisher row at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = getSdp(sdp = 8),
                        end = getSdp(sdp = 8)
                    ),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Top row: the Live badge, then the eye icon and viewer count. A trailing weighted
                // Spacer takes the remaining width.
                Row(
                    modifier = Modifier
                        .padding(
                            vertical = getSdp(sdp = 10),
                            ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Color.Unspecified leaves the live drawable in its own colours, while the
                        // eye icon next to it is tinted white.
                        Icon(
                            painter = painterResource(id = R.drawable.live_icon),
                            contentDescription = "Live",
                            modifier = Modifier.size(getSdp(sdp = 12)),
                            tint = Color.Unspecified
                        )
                        // This gap is in plain dp while the other gaps use getSdp, so it does not
                        // scale with them.
                        Spacer(modifier = Modifier.width(width = 4.dp))
                        Text(
                            text = "Live",
                            style = TextStyle(
                                color = Color.White,
                                fontSize = getSsp(sem = 10),
                                fontWeight = FontWeight(weight = 400),
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            )
                        )
                    }
                    Spacer(modifier = Modifier.width(width = getSdp(sdp = 10)))
                    Icon(
                        painter = painterResource(R.drawable.ic_eye_icon),
                        contentDescription = null,
                        modifier = Modifier.size(getSdp(sdp = 12)),
                        tint = Color.White
                    )
                    Spacer(modifier = Modifier.width(width = getSdp(sdp = 4)))
                    // Shows the multiplied count from estimatedViewerCount. A null viewerCount
                    // becomes 1 before multiplying, so 123 shows 492 and null shows 4.
                    Text(
                        text = estimatedViewerCount.value.toString(),
                        style = TextStyle(
                            color = Color(0xFFFDFDFD),
                            fontSize = getSsp(sem = 10),
                            fontWeight = FontWeight(weight = 400),
                            fontFamily = FontFamily(Font(R.font.roboto_regular))
                        )
                    )
                    Spacer(modifier = Modifier.weight(weight = 1f))
                }
                // Bottom row with the publisher's name above the diamond line, padded 10 sdp from
                // the bottom edge.
                Row(
                    modifier = Modifier
                        .padding(
                            bottom = getSdp(sdp = 10)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Falls back from publisherName to publisherUserName, then to an empty
                        // string. For example, a null publisherName with a username set shows the
                        // username, kept to one line.
                        Text(
                            text = currentEntity?.streamObjectEntity?.publisherName ?: currentEntity?.streamObjectEntity?.publisherUserName ?: "",
                            style = TextStyle(
                                color = Color(0xFFFDFDFD),
                                fontSize = getSsp(sem = 11),
                                fontWeight = FontWeight(weight = 300),
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            ),
                            maxLines = 1,
                        )
                        Spacer(modifier = Modifier.height(height = getSdp(sdp = 3)))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_diamond),
                                contentDescription = "Diamond Icon",
                                modifier = Modifier.size(getSdp(sdp = 12)),
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(width = getSdp(sdp = 3)))
                            // The diamonds come from the stream object's publisherDiamondsEarned,
                            // passed through toShortenedString, not from the entity's
                            // diamondCount. With no stream object, the text is 0. The fixed 32-sdp
                            // width keeps the row the same size whatever the text length.
                            Text(
                                text = currentEntity?.streamObjectEntity?.let { obj -> obj.publisherDiamondsEarned.toShortenedString() } ?: "0",
                                modifier = Modifier.width(getSdp(sdp = 32)),
                                style = TextStyle(
                                    color = Color(0xFFFDFDFD),
                                    fontSize = getSsp(sem = 10),
                                    fontWeight = FontWeight(weight = 400),
                                    fontFamily = FontFamily(Font(R.font.roboto_regular))
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Design-time preview. It builds one fully populated sample entity, so the tile renders in its
 * loaded state.
 */
@Preview(showSystemUi = true)
@Composable
fun PreviewForYouItem() {
    val sampleEntity = ForYouStreamListItemEntity(
        creatorImage = null,
        imageThumbnail = null,
        viewerCount = 123,
        videoType = 1,
        diamondCount = 4000000L,
        participants = emptyList(),
        streamObjectEntity = StreamObjectEntity(
            streamId = "12345",
            streamCode = "STREAM_001",
            publisherId = 42,
            publisherName = "PublisherName",
            publisherUserName = "username",
            image = "https://example.com/image.jpg",
            joinedAt = "2025-01-07T12:34:56Z",
            isLive = true,
            serverAddress = "https://server.example.com",
            rtmpUrl = "rtmp://server.example.com/live/12345",
            hlsUrl = "https://server.example.com/hls/12345.m3u8",
            webrtcUrl = "wss://server.example.com/webrtc/12345",
            region = "US-East",
            scope = "public",
            publisherDiamondsEarned = 2000L,
        ),
        id = "stream123",
        streamPublishers = listOf(
            StreamPublisherEntity(
                streamId = "12345",
                publisherId = 42,
                publisherUsername = "publisher1",
                publisherImage = "https://example.com/image1.jpg",
                publisherName = "Publisher One",
                joinedAt = "2025-01-07T12:34:56Z",
                isLive = true,
                serverAddress = "https://server1.example.com",
                rtmpUrl = "rtmp://server1.example.com/live/12345",
                hlsUrl = "https://server1.example.com/hls/12345.m3u8",
                webrtcUrl = "wss://server1.example.com/webrtc/12345",
                region = "US-East",
                scope = "public"
            )
        )
    )
    // The sample's viewerCount of 123 shows as 492, and the name line shows publisherName.
    ForYouGridItem(
        modifier = Modifier,
        entity = sampleEntity,
        onItemClick = {}
    )
}
