/*
 * Shows a horizontally scrolling strip of stream entries for the search screen, turning each
 * entity into a SearchScreenLazyRowListItem. A preview composable feeds it ten generated sample
 * entries so the strip can be viewed without real data.
 */
package app.welronex.composeui.components.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import app.welronex.model.local.stream.StreamObjectEntity

/**
 * Builds ten entries from indices 1 to 10. Only the second argument changes, as index times 100,
 * giving 100 up to 1000; every other field is identical.
 */
val dummySearchLazyRowItems = (1..10).map { index ->
    ForYouStreamListItemEntity(
        "stream123",
        index * 100,
        1,
        null,
        null,
        40000L,
        StreamObjectEntity(
            "12345",
            "STREAM_001",
            42L,
            "Dummy publisher",
            "dummyUserName",
            "https://example.com/image.jpg",
            "2025-01-07T12:34:56Z",
            true,
            "https://server.example.com",
            "rtmp://server.example.com/live/12345",
            "https://server.example.com/hls/12345.m3u8",
            "wss://server.example.com/webrtc/12345",
            "US-East",
            "public",
            40000L
        ),
        null,
        participants = emptyList()
    )
}

@Composable
fun SearchScreenTagsLazyRow(
    itemList: List<ForYouStreamListItemEntity>,
) {
    // The background is applied before the start padding, so it also fills the 8.sdp inset. An
    // empty list leaves only that background strip.
    LazyRow(
        modifier = Modifier
            .background(color = colorResource(id = R.color.compose_ui_background))
            .fillMaxWidth()
            .padding(start = 8.sdp),
        contentPadding = PaddingValues(horizontal = 2.sdp, vertical = 2.sdp),
        horizontalArrangement = Arrangement.spacedBy(2.sdp)
    ) {
        // No key is given, so items are identified by position; if the list is reordered, any
        // per-item state stays with the index rather than the entity.
        items(itemList) { item ->
            SearchScreenLazyRowListItem(entity = item)
        }
    }
}

@Preview
@Composable
fun PreviewSearchScreenTagsLazyRow() {
    // Renders the strip with the ten sample entries.
    SearchScreenTagsLazyRow(itemList = dummySearchLazyRowItems)
}
