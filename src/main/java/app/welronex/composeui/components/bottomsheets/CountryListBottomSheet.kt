/*
 * Shows a searchable country picker inside a modal bottom sheet. CountryListBottomSheet composes
 * the sheet only while `visible` is true and places CountryListBody in it. CountryListBody keeps
 * the search text, filters `countryList` by name, and shows either a "No country found" line or
 * one CountryListItem row per match. A tap on a row goes up to the sheet, which animates itself
 * hidden before passing the chosen country to `onCountrySelect`. The two previews render one
 * sample row and an empty list.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import app.welronex.composeui.R
import app.welronex.composeui.components.CommonSearchField
import app.welronex.composeui.components.WelroNexAsyncImage
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.titleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.model.local.feature.auth.CountryEntity
import kotlinx.coroutines.launch

@Composable
fun CountryListBottomSheet(
    onCountrySelect: (CountryEntity) -> Unit = {},
    visible: Boolean,
    onDismiss: () -> Unit,
    countryList: List<CountryEntity>
) {
    // The sheet state is remembered across recompositions, so `hide()` and the later `isVisible`
    // check act on the same state object.
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // When `visible` is false, no sheet is composed at all. The dismiss callback only reports the
    // dismissal and does not change `visible` itself.
    if (visible) {
        CommonBottomSheet(
            sheetState = sheetState,
            onDismissRequest = { onDismiss() },
            content = {
                CountryListBody(
                    onCountrySelect = { selectedCountry ->
                        scope.launch {
                            // `hide()` suspends until the hide animation finishes or the coroutine
                            // is cancelled.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // `invokeOnCompletion` runs after both normal completion and
                            // cancellation. The selection is delivered only if the sheet really
                            // ended up hidden. If the hide is interrupted and the sheet is still
                            // showing, the tap is dropped.
                            if (!sheetState.isVisible) {
                                onCountrySelect(selectedCountry)
                            }
                        }
                    },
                    countryList = countryList
                )
            },
        )
    }
}

@Composable
fun CountryListBody(
    onCountrySelect: (CountryEntity) -> Unit = {},
    countryList: List<CountryEntity>
) {
    // Holds the query typed into the search field. It lives only in this composable, so it resets
    // whenever the body leaves composition.
    var searchText by remember {
        mutableStateOf("")
    }

    // This is recomputed when searchText or countryList changes. The matching is a case-insensitive
    // substring match on the name.
    val filteredCountryList = remember(searchText, countryList) {
        // The filter keeps the original order of `countryList`. For example, the query "IND" keeps
        // both "India" and "Indonesia".
        countryList.filter {
            it.name.contains(searchText, ignoreCase = true)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Clearing the field resets the query, so the filter shows the whole list again.
        CommonSearchField(
            modifier = Modifier
                .padding(horizontal = 10.sdp)
                .align(Alignment.CenterHorizontally),
            true,
            backgroundColor = colorResource(R.color.compose_ui_background),
            onValueChange = {
                searchText = it
            },
            onClear = {
                searchText = ""
            },
            placeholder = stringResource(R.string.compose_ui_search)
        )
        Spacer(Modifier.height(10.sdp))
        // Remembering the list state keeps the scroll position across recompositions caused by
        // typing.
        val listState = rememberLazyListState()

        LazyColumn(
            state = listState,
        ) {
            // A query with no matches, or an empty `countryList`, shows a single message row
            // instead of country rows.
            if (filteredCountryList.isEmpty()) {
                item {
                    Text(
                        text = "No country found",
                        style = TextStyle(
                            color = colorResource(R.color.compose_ui_helper_text),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.sdp)
                    )
                }
            } else {
                // Rows are addressed by index into the current filtered list. Each recomposition
                // after a query change therefore redraws the rows from the new list.
                items(
                    filteredCountryList.size
                ) { index ->
                    CountryListItem(
                        onCountrySelect = {
                            onCountrySelect(it)
                        }, item = filteredCountryList[index]
                    )
                    // A spacer follows every row, including the last one.
                    Spacer(Modifier.height(10.sdp))
                }
            }
        }
    }

}

@Composable
fun CountryListItem(
    onCountrySelect: (CountryEntity) -> Unit = {},
    item: CountryEntity
) {
    // Returns `item` itself and is refreshed whenever a different item is passed in. The click
    // handler and all the row content read from it.
    val tmpEntity = remember(item) {
        item
    }

    Row(
        modifier = Modifier
            .clickable { onCountrySelect(tmpEntity) }
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 10.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The flag is loaded from its URL into a 24-unit circle. While it loads, a spinner of the
        // same size fills the circle.
        WelroNexAsyncImage(
            url = tmpEntity.flag,
            modifier = Modifier
                .size(24.sdp)
                .clip(CircleShape),
            placeholder = {
                Box(
                    modifier = Modifier
                        .size(24.sdp)
                        .clip(CircleShape)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.sdp),
                        strokeWidth = 2.sdp,
                    )
                }
            }
        )
        Spacer(Modifier.width(9.sdp))
        // `weight(1f)` gives the name all the width that is left over. This pushes the country
        // code to the end of the row, whatever length the name has.
        Text(
            text = tmpEntity.name,
            modifier = Modifier.weight(1f),
            style = titleTextStyle(),
            textAlign = TextAlign.Start
        )
        Spacer(Modifier.width(9.sdp))
        // The country code is drawn in the subtitle style, with its colour overridden to the
        // helper text colour.
        Text(
            text = tmpEntity.countryCode,
            style = subtitleTextStyle().copy(
                color = colorResource(R.color.compose_ui_helper_text)
            ),
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Renders one row with sample values. The trailing positional `false` fills the entity's last
 * constructor parameter.
 */
@Preview(showBackground = true)
@Composable
fun CountryListItemPreview() {
    CountryListItem(
        item = CountryEntity(
            name = "ABCD",
            shortName = "BD",
            currency = "B",
            countryCode = "+222",
            flag = "https://i.redd.it/2f9j7vylznh01.png",
            false
        )
    )
}

@Preview(showBackground = true)
@Composable
fun CountryListBodyPreview() {
    // Passing an empty list previews the "No country found" state.
    CountryListBody(countryList = emptyList())
}
