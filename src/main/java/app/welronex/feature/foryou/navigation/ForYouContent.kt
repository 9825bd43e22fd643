package app.welronex.feature.foryou.navigation

import androidx.compose.runtime.Composable
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.feature.foryou.ui.ForYouScreen

/**
 * The For You destination's content: the nav graph collects the view model's state and hands it
 * here with the view model's event handler.
 */
@Composable
fun forYouContent(
    state: ForYouState,
    onEvent: (ForYouEvent) -> Unit,
) {
    ForYouScreen(state = state, onEvent = onEvent)
}
