/*
 * Shows a help screen with a paged list of frequently asked questions, each of which can be
 * expanded to show its answer. HelpScreen puts the content in the app scaffold under a top bar and
 * passes the scaffold's inner padding to HelpScreenContent. The questions come from the paging
 * flow in HelpState, while the one expanded entry is tracked locally by its list index. A back
 * click is reported through onEvent as HelpEvent.NavigateBack, so the caller decides what happens.
 */
package app.welronex.feature.profile.ui.help.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import app.welronex.composeui.R
import app.welronex.composeui.components.HelpTopBar
import app.welronex.composeui.components.profile.FAQItem
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.getSdp
import app.welronex.core.designsystem.theme.getSsp
import app.welronex.feature.profile.ui.help.state.HelpEvent
import app.welronex.feature.profile.ui.help.state.HelpState

/**
 * Holds no state of its own and takes everything from state and onEvent, so a caller or preview
 * can drive it directly.
 */
@Composable
fun HelpScreen(
    state: HelpState,
    onEvent: (HelpEvent) -> Unit,
) {
    WelroNexScaffold(

        topBar = {

            HelpTopBar(
                onBackClick = {
                    onEvent(HelpEvent.NavigateBack)
                },
                onCallCenterClick = {

                },
                title = "Help"
            )

        }
    ) { values ->

        HelpScreenContent(state, onEvent, values)
    }

}


/**
 * values defaults to no padding, so the content can be shown without a scaffold; inside HelpScreen
 * it carries the padding that the scaffold supplies.
 */
@Composable
fun HelpScreenContent(
    state: HelpState,
    onEvent: (HelpEvent) -> Unit,
    values: PaddingValues = PaddingValues()
) {

    // Index of the expanded FAQ item, -1 when none is expanded
    val mSelectedItem = remember { mutableIntStateOf(-1) }

    // Collects the paging flow into LazyPagingItems: itemCount sizes the list below, and reading
    // an item by index tells the pager which rows are being shown, so it can request further
    // pages.
    val bookLists = state.faqsList.collectAsLazyPagingItems()

    Column(
        Modifier
            .padding(values)
            .fillMaxSize()
            .background(colorResource(id = R.color.compose_ui_background)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        Spacer(modifier = Modifier.height(getSdp(20)))

        Text(
            "Frequently asked questions",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = getSdp(14), end = getSdp(14)),
            style = TextStyle(
                color = Color(0xFFFDFDFD),
                fontSize = getSsp(16),
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(
                    Font(R.font.roboto_regular)
                ),
                lineHeight = getSsp(16),
            )
        )


        Spacer(modifier = Modifier.height(getSdp(15)))

        LazyColumn(
            Modifier
                .padding(horizontal = getSdp(14), vertical = getSdp(14)),
            verticalArrangement = Arrangement.spacedBy(getSdp(12))
        ) {

            // Expansion is keyed by position. Tapping row 3 while row 1 is open sets the value to
            // 3, so row 1 closes; tapping row 3 again sets it back to -1. Only one index is
            // stored, so at most one row is open, and after a reload that position stays open for
            // whichever question now sits there.
            items(bookLists.itemCount) { index ->

                FAQItem(
                    question = bookLists[index]?.question!!,
                    answer = bookLists[index]?.answer!!,
                    isExpanded = mSelectedItem.intValue == index,
                    onClick = {
                        mSelectedItem.intValue = if (mSelectedItem.intValue == index) -1 else index
                    }
                )

                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = getSdp(5)),
                    thickness = 1.dp,
                    color = Color(0xFF8A8A8A)
                )

            }



            // These checks come after the rows, so anything in these slots appears below the
            // loaded questions. Refresh is checked first, so it wins over append when both are
            // loading.
            if (bookLists.loadState.refresh is LoadState.Loading) {

                item {

                }

            } else if (bookLists.loadState.append is LoadState.Loading) {

                item {

                }
            }
        }

    }

}

