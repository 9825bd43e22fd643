/*
 * Draws one explore-grid tile for a stream entity and forwards a tap on it to the caller. While
 * `isLoading` is set or no entity is given, it shows only a shimmer placeholder. Otherwise it
 * layers the thumbnail, dark top and bottom gradient bands, and a column of overlays: viewer
 * count, a badge chosen by `videoType`, the publisher name, and the diamond count. The preview at
 * the end builds a sample entity so the loaded layout can be seen.
 */
package app.welronex.composeui.components.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.composeui.extensions.toShortenedString
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.model.local.stream.ExploreStreamListItemEntity
import app.welronex.model.local.stream.StreamObjectEntity
import app.welronex.model.local.stream.StreamPublisherEntity

import unnamed.ExploreGridItemShimmer

@Composable
fun ExploreGridItem(
    modifier : Modifier = Modifier,
    entity: ExploreStreamListItemEntity? = null,
    onClick : ((ExploreStreamListItemEntity)->Unit) = {},
    isLoading: Boolean = false
){
    ShimmerUtils.createShimmerBrush()

    // True when loading or when there is no entity. It is keyed on both inputs, so it is rebuilt
    // whenever either one changes.
    val showShimmer by remember(isLoading, entity) { derivedStateOf { isLoading || entity == null } }

    // Tracks the newest `onClick` across recompositions, so a tap always calls the latest callback
    // the parent passed.
    val currentOnClick by rememberUpdatedState(onClick)
    // Holds the same value as `entity` and is refreshed whenever `entity` changes. Everything
    // below reads the entity through this value.
    val rememberedEntity = remember(entity) { entity }


    // Clicks are disabled only while loading. With a null entity and `isLoading` false the tile is
    // still clickable, which is why the handler checks again.
    Box(modifier = modifier
        .clickable(
            enabled = !isLoading
        ) {
            // Skips the callback when the entity is null, so tapping a placeholder tile with no
            // data does nothing.
            if (!isLoading && rememberedEntity != null) {
                currentOnClick(rememberedEntity)
            }
        }, contentAlignment = Alignment.TopStart) {
        if (showShimmer){
            ExploreGridItemShimmer(Modifier.fillMaxSize())
        }
        else{
            // This branch runs only when `showShimmer` is false, so the entity is non-null here,
            // although `imageThumbnail` itself may be null. A full-size shimmer composable is
            // passed as the third argument.
            WelroNexAsyncImage(
                url = rememberedEntity?.imageThumbnail,
                modifier = Modifier.fillMaxSize(),
                { ExploreGridItemShimmer(Modifier.fillMaxSize()) }
            )
            // A band 80.sdp tall fades from 50% black at the top edge to transparent. It darkens
            // the area behind the white viewer count and badge.
            Box(
                modifier = Modifier.fillMaxWidth().height(
                    80.sdp
                ).background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF000000).copy(0.5f),
                            Color.Transparent
                        )
                    )
                ).align(Alignment.TopCenter)
            )
            // A mirror of the top band, fading from transparent to 50% black at the bottom edge,
            // behind the name and diamond count.
            Box(
                modifier = Modifier.fillMaxWidth().height(
                    80.sdp
                ).background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color(0xFF000000).copy(0.5f),
                        )
                    )
                ).align(Alignment.BottomCenter)
            )
            // `SpaceBetween` pins the first row to the top of the tile and the name/diamond row to
            // the bottom.
            Column (modifier = Modifier.fillMaxSize().padding(start = 8.sdp, end = 8.sdp), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start){
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(modifier = Modifier.size(10.sdp),painter = painterResource(R.drawable.ic_eye_icon),
                        contentDescription = null,
                        tint = Color.White)
                    Spacer(modifier = Modifier.width(4.sdp))
                    // A missing viewer count is shown as "0".
                    Text(
                        (rememberedEntity?.viewerCount ?: 0).toString(),
                        style = TextStyle(
                            color = Color(0xFFFDFDFD),
                            fontSize = 10.ssp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(Font(R.font.roboto_regular))
                        )
                    )
                    // The weighted spacer takes the leftover width, pushing the badge to the right
                    // edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // This nested `clickable` has an empty handler. It takes taps that land on the
                    // badge, so those taps do not reach the outer tile's `onClick`.
                    Box(
                        modifier = Modifier
                            .padding(top = 8.sdp)
                            .alpha(0.6f)
                            .size(20.sdp)
                            .background(
                                color = Color(0xFF2A2A2A),
                                shape = RoundedCornerShape(5.sdp)
                            )
                            .clickable { },
                        contentAlignment = Alignment.Center
                    ) {
                        // A `videoType` of 1 selects `ic_trending`. Any other value, including
                        // null, selects `ic_trending_2`. For example, the preview's 0 gives
                        // `ic_trending_2`.
                        val painter = when (rememberedEntity?.videoType) {
                            1 -> R.drawable.ic_trending
                            else -> R.drawable.ic_trending_2
                        }
                        Icon(
                            painter = painterResource(painter),
                            contentDescription = "Trending Icon",
                            modifier = Modifier.size(10.sdp),
                            tint = Color(0xFFFDFDFD)
                        )
                    }
                }
                // Prefers `publisherUserName`. If it is null, falls back to `publisherName`, and
                // then to an empty string. The result is recomputed only when the entity changes.
                val name = remember(rememberedEntity) { rememberedEntity?.streamObjectEntity?.publisherUserName?: rememberedEntity?.streamObjectEntity?.publisherName.orEmpty() }

                Row(modifier = Modifier.padding(bottom = 5.sdp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                        // Names longer than 13 characters are cut to 13 and given "...", so
                        // "publisher_username" becomes "publisher_use...". A name such as
                        // "username" (8 characters) is shown unchanged.
                        Text(name.takeIf { it.length > 13 }?.take(13)?.plus("...") ?: name,
                            maxLines = 1,
                            modifier = Modifier.fillMaxWidth(0.9f),
                            style = TextStyle(
                                color = Color(0xFFFDFDFD),
                                fontSize = 10.ssp,
                                fontWeight = FontWeight(300),
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            ))
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // An `Unspecified` tint draws the diamond drawable in its own colors
                            // instead of tinting it white.
                            Icon(
                                painter = painterResource(R.drawable.ic_diamond),
                                contentDescription = "Diamond Icon",
                                modifier = Modifier.size(10.sdp),
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(2.sdp))
                            // A null diamond count shows "0". Otherwise the count is formatted by
                            // `toShortenedString`.
                            val shortenedDiamondCount = rememberedEntity?.diamondCount?.toShortenedString() ?: "0"
                            Text(
                                text = shortenedDiamondCount,
                                modifier = Modifier.fillMaxWidth(0.9f),
                                style = TextStyle(
                                    color = Color(0xFFFDFDFD),
                                    fontSize = 10.ssp,
                                    fontWeight = FontWeight(300),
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
 * Renders the loaded state, since `isLoading` defaults to false and an entity is given. The name
 * shows as "username", the badge as `ic_trending_2`, and the thumbnail URL is null.
 */
@Composable
@Preview
fun PreviewSearchGridItem(){
    ExploreGridItem(modifier = Modifier , entity = ExploreStreamListItemEntity(id = "stream123", viewerCount = 123, videoType = 0, creatorImage = null, imageThumbnail = null, diamondCount = 400000L, streamObjectEntity = StreamObjectEntity(streamId = "STREAM_001", streamCode = "12345", publisherId = 1L, publisherName = "PublisherName", publisherUserName = "username", image = "https://example.com/image.jpg", joinedAt = "2025-01-07T12:34:56Z", isLive = true, serverAddress = "https://server.example.com", rtmpUrl = "rtmp://server.example.com/live/12345", hlsUrl = "https://server.example.com/hls/12345.m3u8", webrtcUrl = "wss://server.example.com/webrtc/12345", region = "US-East", scope = "public", publisherDiamondsEarned = 0L), streamPublishers = listOf(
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
    )))

}
