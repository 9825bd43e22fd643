/*
 * Renders a vertically scrolling search section: one heading row showing the given type text, then
 * one block per tag entity, each with the entity's tag text above a horizontal row built from that
 * entity's items. The LazyColumn supplies the background, outer padding and a uniform gap between
 * rows, and each nested row is handed to SearchScreenTagsLazyRow. Sample data at the top feeds the
 * preview composable.
 */
package app.welronex.composeui.components.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.model.local.stream.SearchItemTagEntity

/**
 * Builds ten sample entities tagged "#lorem_ipsum_1" through "#lorem_ipsum_10". All ten reuse the
 * same dummySearchLazyRowItems list.
 */
val dummySearchLazyColumnItems = (1..10).map {
    SearchItemTagEntity("#lorem_ipsum_$it", dummySearchLazyRowItems)
}

@Composable
fun SearchScreenLazyColumn(
    type: String,
    itemList: List<SearchItemTagEntity>
) {
    // The start padding here adds to the horizontal content padding below, so content sits further
    // from the left edge than from the right edge.
    val modifier = Modifier
        .background(color = colorResource(id = R.color.compose_ui_background))
        .fillMaxSize()
        .padding(start = getSdp(2))
    val contentPadding = PaddingValues(
        horizontal = getSdp(2),
        vertical = getSdp(2)
    )

    // spacedBy puts the same gap between the heading and the first block and between each pair of
    // blocks, with no gap after the last one.
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(getSdp(2))
    ) {
        // The heading is its own list item, so it scrolls with the content and still shows when
        // itemList is empty.
        item {
            Text(
                text = type,
                modifier = Modifier.padding(
                    start = getSdp(8),
                    top = getSdp(10),
                    bottom = getSdp(10),
                ),
                style = TextStyle(
                    color = Color(color = 0xff727272),
                    fontSize = getSsp(10),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    fontWeight = FontWeight(400),
                    lineHeight = getSsp(16)
                ),
            )
        }
        // No key is given, so rows are tracked by their position in itemList.
        items(itemList) { item ->
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.tag,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = getSdp(8),
                            end = getSdp(5),
                            top = getSdp(5),
                            bottom = getSdp(5)
                        ),
                    style = TextStyle(
                        color = Color(color = 0xfffdfdfd),
                        fontSize = getSsp(12),
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        fontWeight = FontWeight(400),
                        lineHeight = getSsp(16)
                    )
                )
                // Each block's horizontal row takes only that entity's own items.
                SearchScreenTagsLazyRow(itemList = item.items)
            }
        }
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 565656)
fun PreviewSearchScreenLazyColumn() {
    // Preview uses the "Recommended" heading with the ten sample entities.
    SearchScreenLazyColumn("Recommended", dummySearchLazyColumnItems)
}
