/*
 * Draws one round avatar tile for a horizontal row of live items. It shows either a ringed profile
 * image with a "LIVE" badge or a shimmering circle while loading. A single composable reads a
 * ForYouStreamListItemEntity and reports taps through a callback. When the caller passes no
 * entity, the top-level value below is used as the default.
 */
package app.welronex.composeui.components.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import app.welronex.composeui.R
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.extensions.ShimmerUtils
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.local.stream.StreamObjectEntity
import app.welronex.model.local.stream.StreamPublisherEntity

/**
 * Default entity for the composable below. Its creatorImage is null, so the avatar request gets no
 * URL. It carries two StreamPublisherEntity entries, a null chatId and no participants, and the
 * tile reads none of those fields.
 */
val dummyData = ForYouStreamListItemEntity(
    id="stream123",
    viewerCount=1200,
    videoType=1,
    creatorImage=null,
    imageThumbnail=null,
    diamondCount=500L,
    streamObjectEntity = StreamObjectEntity(
        streamId = "stream123",
        streamCode = "STREAM_001",
        publisherId = 101L,
        publisherName = "John Doe",
        publisherUserName = "sample_user",
        image = "https://example.com/image.jpg",
        joinedAt = "2025-01-27T12:00:00Z",
        isLive = true,
        serverAddress = "rtmp://server.example.com/live",
        rtmpUrl = "rtmp://server.example.com/live/stream123",
        hlsUrl = "https://server.example.com/hls/stream123.m3u8",
        webrtcUrl = "wss://server.example.com/webrtc",
        region = "US-East",
        scope = "global",
        publisherDiamondsEarned = 1000L,
        createdAt = ""
    ),
    streamPublishers = listOf(
        StreamPublisherEntity(
            streamId = "stream123",
            publisherId = 102,
            publisherUsername = "johndoe123",
            publisherImage = "https://example.com/publisher_image.jpg",
            publisherName = "John Doe",
            joinedAt = "2025-01-27T12:00:00Z",
            isLive = true,
            serverAddress = "rtmp://server.example.com/live",
            rtmpUrl = "rtmp://server.example.com/live/publisher123",
            hlsUrl = "https://server.example.com/hls/publisher123.m3u8",
            webrtcUrl = "wss://server.example.com/webrtc",
            region = "US-West",
            scope = "regional"
        ),
        StreamPublisherEntity(
            streamId = "stream456",
            publisherId = 202,
            publisherUsername = "janedoe456",
            publisherImage = "https://example.com/janedoe_image.jpg",
            publisherName = "Jane Doe",
            joinedAt = "2025-01-27T15:30:00Z",
            isLive = false,
            serverAddress = "rtmp://server.example.com/live",
            rtmpUrl = "rtmp://server.example.com/live/publisher456",
            hlsUrl = "https://server.example.com/hls/publisher456.m3u8",
            webrtcUrl = "wss://server.example.com/webrtc",
            region = "EU-Central",
            scope = "national"
        )
    ),
    chatId = null,
    participants = emptyList()
)


/**
 * All three parameters have defaults, so calling it with no arguments draws the default entity
 * with a no-op click. Passing isLoading = true or a null entity gives the shimmer placeholder
 * instead.
 */
@Composable
fun PrivateChatActiveLazyRowItem(
    isLoading: Boolean= false,
    entity: ForYouStreamListItemEntity? = dummyData,
    onItemClick: (ForYouStreamListItemEntity) -> Unit = {}
) {
    // The brush is created on every composition, but only the placeholder branch at the end paints
    // with it.
    val shimmerBrush = ShimmerUtils.createShimmerBrush()

    // Shadows the parameter with a value remembered under the entity as key. Whenever a different
    // entity arrives, the block reruns and the body sees the new argument.
    val entity = remember(entity) { entity }

    // The outer box is a fixed 35 sdp, 3 sdp larger than the 32 sdp avatar, with zero padding. The
    // click only calls onItemClick when entity is non-null, so tapping a null-entity placeholder
    // does nothing.
    Box(
        modifier = Modifier
            .clickable { entity?.let { onItemClick(it) } }
            .padding(getSdp(0))
            .size(getSdp(35)),
        contentAlignment = Alignment.Center
    ) {

        // Both conditions must hold to show real content. For example, isLoading = false with
        // entity = null still falls through to the shimmer circle.
        if (!isLoading && entity != null) {
            // Profile Image
            Box(
                modifier = Modifier
                    .size(getSdp(32))
                    .border(getSdp(1), Color(0xFFE0331A), CircleShape)
                    .padding(getSdp(1)),
                contentAlignment = Alignment.Center,
            ){
                // The image is 32 sdp, while its parent is 32 sdp with a 1 sdp red ring and 1 sdp
                // inner padding. The parent's constraints therefore bound the image inside the
                // ring, and clip(CircleShape) keeps its corners round. The trailing argument is an
                // empty lambda.
                WelroNexAsyncImage(
                    url = entity.creatorImage,
                    modifier = Modifier
                        .size(getSdp(32))
                        .clip(CircleShape),
                    { }
                )
            }

            // LIVE Badge
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = -getSdp(5))
                    .width(getSdp(25))
                    .height(getSdp(10))
                    .background(Color(0xFFFF4444), RoundedCornerShape(getSdp(3))),
                contentAlignment = Alignment.Center
            ) {
                // The text sits in a 25 by 10 sdp badge aligned to the top center and shifted 5
                // sdp upward, so it straddles the ring's top edge. Its line height equals its font
                // size, which keeps the text within the 10 sdp badge height.
                Text(
                    text = "LIVE",
                    style = TextStyle(
                        fontSize = getSsp(8),
                        lineHeight = getSsp(8),// 100%
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(400),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                    )
                )
            }
        }else{
            // The placeholder uses the same 32 sdp size and circular shape as the avatar, so
            // switching between loading and loaded does not change the layout.
            Box(
                modifier = Modifier
                    .size(getSdp(32))
                    .background(shimmerBrush, CircleShape)
            )
        }
    }
}
