/*
 * Registers the get-ready go-live screen on a navigation graph, pairing a Hilt-provided view model
 * with the base screen wrapper and the content composable. State flows from the view model into
 * the content, and user events flow back through onEvent.
 */
package app.welronex.feature.golive.navigation

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.feature.golive.ui.get_ready.GetReadyViewModel
import app.welronex.feature.golive.ui.get_ready.GoLiveContent

fun NavGraphBuilder.goLiveNavigation(navController: NavController) {
    composable(route = GoLiveNavigation.GetReady.route) {
        val viewModel = hiltViewModel<GetReadyViewModel>()
        // Delegated read, so each new state emission recomposes the content.
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(
            viewModel = viewModel, navController = navController
        ) {
            GoLiveContent(state = state, onEvent = viewModel::onEvent)
        }
    }
}
