/*
 * Registers a nested navigation graph, under Root's route, that starts at the Explore screen and
 * also holds the Search screen. Each destination gets its own Hilt view model, collects that
 * model's state as Compose state so the screen redraws on each new value, and passes the state and
 * the model's onEvent into BaseScreenWrapper. Routes are read from the sealed ExploreNavigation
 * objects.
 */
package app.welronex.feature.search.navigation

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.core.designsystem.component.HomeSections
import app.welronex.feature.search.ui.explore.ExploreScreen
import app.welronex.feature.search.ui.explore.ExploreViewModel
import app.welronex.feature.search.ui.search.SearchScreen
import app.welronex.feature.search.ui.search.SearchViewModel

sealed class ExploreNavigation(val route: String) {

    data object Root : ExploreNavigation("root")
    /**
     * Its own route, distinct from Explore's HomeSections.EXPLORE.route ("search").
     */
    data object Search : ExploreNavigation("explore_search")
    /**
     * Explore's route comes from HomeSections, so the graph's start destination follows any change
     * to that value.
     */
    data object Explore : ExploreNavigation(HomeSections.EXPLORE.route)

}

fun NavGraphBuilder.exploreNavigation(
    navController: NavController,
) {
    // Navigating to Root's route opens Explore first, because startDestination names it.
    navigation(
        startDestination = ExploreNavigation.Explore.route,
        route = ExploreNavigation.Root.route,
    ) {
        composable(ExploreNavigation.Explore.route) {
            // hiltViewModel ties the model to this back-stack entry, so it lives only as long as
            // that entry.
            val viewModel = hiltViewModel<ExploreViewModel>()
            val state by viewModel.state.collectAsState()
            BaseScreenWrapper(navController = navController, viewModel = viewModel) {
                ExploreScreen(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        }
        composable(ExploreNavigation.Search.route) {
            val viewModel = hiltViewModel<SearchViewModel>()
            val state by viewModel.state.collectAsState()
            BaseScreenWrapper(navController = navController, viewModel = viewModel) {
                SearchScreen(
                    state = state,
                    onEvent = viewModel::onEvent,
                )
            }
        }
    }
}
