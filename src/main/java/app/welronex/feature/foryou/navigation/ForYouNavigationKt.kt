/*
 * Registers the For You screen in a navigation graph, reachable by its home route or by profile
 * and story deep links. Path arguments from the back stack entry become view model events, sent
 * once for each new pair of values. The screen content is drawn inside the shared wrapper from the
 * view model's collected state.
 */
package app.welronex.feature.foryou.navigation

import android.util.Log
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.feature.foryou.state.ForYouEvent
import app.welronex.feature.foryou.ui.ForYouViewModel

fun NavGraphBuilder.forYouNavigation(
    navController: NavController
) {
    composable(
        route = ForYouNavigation.ForYou.route,
        deepLinks = listOf(
            // Profile deep link
            navDeepLink { uriPattern = "https://links.example/{userId}" },

            // Story deep link
            navDeepLink { uriPattern = "https://links.example/story/{storyId}" }
        )
    ) { backStackEntry ->
        val userId = backStackEntry.arguments?.getString("userId")
        val storyId = backStackEntry.arguments?.getString("storyId")

        // hiltViewModel scopes the view model to this back stack entry.
        val viewModel: ForYouViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        // Keyed on both arguments, so the events fire again only when either one changes, not on
        // every recomposition; a userId that isn't a number is ignored.
        LaunchedEffect(userId, storyId) {
            userId?.toLongOrNull()?.let { parsedId ->
                Log.e("DeepLink", "Valid userId received in deep link: $userId")
                viewModel.onEvent(ForYouEvent.SetUserId(parsedId))
            }

            // storyId is passed on as it is, without parsing.
            storyId?.let {
                Log.e("DeepLink", "Valid storyId received in deep link: $storyId")
                viewModel.onEvent(ForYouEvent.HandleStoryDeepLink(it))
            }
        }

        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel
        ) {
            forYouContent(
                state = state,
                onEvent = viewModel::onEvent
            )
        }
    }
}
