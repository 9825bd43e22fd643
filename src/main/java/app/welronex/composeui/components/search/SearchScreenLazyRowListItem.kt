/*
 * Renders one fixed-size stream card for a horizontal search results row, switching between a
 * shimmer placeholder and the real content. The shimmer shows while isLoading is true or no entity
 * is given. Otherwise the card stacks the thumbnail, two darkening gradients and a text column
 * inside one Box, drawn in that order so later children sit on top. Clicks go through a remembered
 * lambda that reads the caller's latest onClick from a State holder and passes the remembered
 * entity, and clicking is disabled while loading. A preview composable builds a sample entity to
 * render the card in the IDE.
 */
package app.welronex.composeui.components.search

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ImageShimmer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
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
import unnamed.LiveCardShimmerItem

/**
 * Private composable lambda that draws an ImageShimmer stretched to fill whatever space it is
 * given.
 */
private val lambda1: @Composable () -> Unit = {
    ImageShimmer(Modifier.fillMaxSize())
}

@Composable
fun SearchScreenLazyRowListItem(
    modifier: Modifier = Modifier,
    entity: ForYouStreamListItemEntity? = null,
    onClick: ((entity: ForYouStreamListItemEntity) -> Unit) = {},
    isLoading: Boolean = false,
) {
    ShimmerUtils.createShimmerBrush()
    // The derived state is rebuilt whenever isLoading or entity changes, so it always reflects the
    // current pair. For example, isLoading false with a null entity still yields true and shows
    // the shimmer.
    val showShimmerState = remember(isLoading, entity) { derivedStateOf { isLoading || entity == null } }

    // Wraps onClick in a State whose value is replaced on every recomposition, so a remembered
    // lambda can call the newest callback without listing it as a key.
    val onClickState = rememberUpdatedState(onClick)

    // The current entity is kept for click handling
    val rememberedEntity = remember(entity) { entity }

    // The lambda is rebuilt only when isLoading or the entity changes. It reads onClick through
    // onClickState, so it always calls the newest onClick without being recreated.
    val onClickAction = remember(isLoading, onClickState, rememberedEntity) {
        {
            // The guard makes a click a no-op while loading or when there is no entity. The null
            // check also gives the lambda a non-null entity to pass to onClick.
            if (!isLoading && rememberedEntity != null) {
                onClickState.value(rememberedEntity)
            }
        }
    }

    // The caller's modifier comes first, then clickable, background and a fixed 140 by 110 size.
    // Because clickable precedes the size, the ripple and touch area cover the whole card.
    Box(
        modifier = modifier
            .clickable(
                onClick = onClickAction,
                enabled = !isLoading
            )
            .background(colorResource(R.color.compose_ui_background))
            .height(getSdp(140))
            .width(getSdp(110))
            .padding(getSdp(0))
    ) {
        // Reading .value here subscribes this composition to the derived state, so toggling
        // isLoading or entity swaps the two branches.
        if (showShimmerState.value) {
            // An aspect ratio of 0.75 means three units of width for every four of height, so the
            // placeholder keeps a portrait shape close to the card's own.
            LiveCardShimmerItem(
                modifier = Modifier
                    .aspectRatio(0.75f)
                    .padding(0.dp)
            )
        } else {
            // The image fills the card, and a full-size LiveCardShimmerItem is passed as the
            // placeholder slot. The URL is null when the entity has no thumbnail.
            WelroNexAsyncImage(
                url = rememberedEntity?.imageThumbnail,
                modifier = Modifier.fillMaxSize(),
                placeholder = {
                    LiveCardShimmerItem(modifier = Modifier.fillMaxSize())
                }
            )
            // Drawn after the image, this 80-unit band fades from 30 percent black at the top edge
            // to transparent, darkening the area behind the white viewer count.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(getSdp(80))
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.3f),
                                Color.Transparent
                            )
                        )
                    )
                    .align(Alignment.TopCenter)
            )
            // Mirrors the top band, going from transparent to 30 percent black at the bottom edge,
            // behind the name and diamond text.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(getSdp(80))
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.3f)
                            )
                        )
                    )
                    .align(Alignment.BottomCenter)
            )
            // SpaceBetween with fillMaxSize pins the first Row to the top of the card and the
            // second Row to the bottom, leaving the free height between them.
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxSize()
            ) {
                // Top row for the viewer count, inset 5 units from the top and right edges.
                Row(
                    modifier = Modifier
                        .padding(top = getSdp(5), end = getSdp(5)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted spacer takes all leftover width in the row, which pushes the
                    // eye icon and the count to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_eye_icon),
                        contentDescription = null,
                        modifier = Modifier.size(getSdp(10)),
                        tint = Color.White
                    )
                    Spacer(modifier = Modifier.width(getSdp(4)))
                    // The viewer count is shown as a plain number with no shortening. It falls
                    // back to 1 when there is no value.
                    Text(
                        text = (rememberedEntity?.viewerCount ?: 1).toString(),
                        style = TextStyle(
                            color = Color(0xFFFDFDFD),
                            fontSize = getSsp(8),
                            fontWeight = FontWeight(200),
                            fontFamily = FontFamily(Font(R.font.roboto_regular))
                        )
                    )
                }

                // The name is computed from the remembered entity whenever it changes. It prefers
                // publisherUserName, falls back to publisherName, then to an empty string.
                val userName =
                    remember(rememberedEntity) { rememberedEntity?.streamObjectEntity?.publisherUserName ?: rememberedEntity?.streamObjectEntity?.publisherName ?: "" }
                // Bottom row for the name and diamond count, inset 5 units from the left and
                // bottom edges.
                Row(
                    modifier = Modifier
                        .padding(
                            start = getSdp(5),
                            bottom = getSdp(5)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Names longer than 13 characters keep their first 13 and gain an
                        // ellipsis. For example, "publisherUserName" (17 characters) becomes
                        // "publisherUser...". A name of 13 characters or fewer is shown unchanged.
                        Text(
                            text = if (userName.length > 13) userName.take(13) + "..." else userName,
                            modifier = Modifier.fillMaxWidth(0.9f),
                            style = TextStyle(
                                color = Color(0xFFFDFDFD),
                                fontSize = getSsp(10),
                                fontWeight = FontWeight(300),
                                fontFamily = FontFamily(Font(R.font.roboto_regular))
                            )
                        )
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Color.Unspecified applies no tint, so the diamond drawable keeps its
                            // own colors instead of being recolored.
                            Icon(
                                painter = painterResource(R.drawable.ic_diamond),
                                contentDescription = "Diamond Icon",
                                modifier = Modifier.size(getSdp(10)),
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(getSdp(2)))
                            // The diamond count goes through toShortenedString, and the text is
                            // "0" when there is no entity.
                            Text(
                                text = rememberedEntity?.let { it.diamondCount.toShortenedString() }
                                    ?: "0",
                                modifier = Modifier.fillMaxWidth(0.9f),
                                style = TextStyle(
                                    color = Color(0xFFFDFDFD),
                                    fontSize = getSsp(10),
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
 * IDE preview that renders the card with a hand-built sample entity and the default onClick and
 * isLoading values.
 */
@Preview(showBackground = true)
@Composable
fun PreviewSearchScreenLazyRowListItem() {
    // The sample has a null imageThumbnail, so the preview draws the image with a null URL. It has
    // a publisherUserName, so that value is the one used as the name.
    val sampleEntity = ForYouStreamListItemEntity(
        "stream123",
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
            publisherDiamondsEarned = 40000
        ),
        videoType = 1,
        viewerCount = 1,
        creatorImage = null,
        imageThumbnail = null,
        diamondCount = 40000,
        streamPublishers = listOf(
            StreamPublisherEntity(
                "12345",
                42,
                "publisher1",
                "https://example.com/image1.jpg",
                "Publisher One",
                "2025-01-07T12:34:56Z",
                true,
                "https://server1.example.com",
                "rtmp://server1.example.com/live/12345",
                "https://server1.example.com/hls/12345.m3u8",
                "wss://server1.example.com/webrtc/12345",
                "US-East",
                "public"
            )
        ),
        participants = emptyList(),
    )

    // With a non-null entity and isLoading left false, the preview takes the content branch rather
    // than the shimmer.
    SearchScreenLazyRowListItem(
        modifier = Modifier,
        entity = sampleEntity,
    )
}
