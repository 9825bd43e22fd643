package app.welronex.feature.search.ui.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import app.welronex.composeui.components.explore.NoSearchResultFound
import app.welronex.feature.search.state.search.SearchState

// Composable lambdas shared by the search screen
internal object ComposableSingletonsSearchScreenKt {

    // Content shown when a search returns no results
    val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        NoSearchResultFound()
    }

    // Search screen with an empty state and a no-op event handler
    val `lambda-2`: @Composable () -> Unit = {
        SearchScreen(SearchState()) { }
    }
}
