/*
 * Registers the chat details destination in a Compose navigation graph. Its composable reads a
 * ChatInfo from the saved state of the controller's current back stack entry, hands it once to a
 * Hilt-provided view model as an event, then renders the screen inside BaseScreenWrapper with the
 * view model's collected state.
 */
package app.welronex.feature.chatdetails.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.feature.chatdetails.state.ChatDetailsEvent
import app.welronex.feature.chatdetails.ui.ChatDetailsScreen
import app.welronex.feature.chatdetails.ui.ChatDetailsViewModel
import app.welronex.model.local.feature.chat.ChatInfo

sealed class ChatDetailsNavigation(val route: String) {
    data object ChatDetails : ChatDetailsNavigation("chat_details")
}

fun NavGraphBuilder.chatDetailsNavigation(navController: NavController) {
    composable(route = ChatDetailsNavigation.ChatDetails.route) {
        val previousBackStackEntry = navController.currentBackStackEntry
        // The lookup key is the route string itself; chatInfo is null when no entry or value
        // exists, and that null is still sent on.
        val chatInfo = previousBackStackEntry?.savedStateHandle?.get<ChatInfo>(ChatDetailsNavigation.ChatDetails.route)

        val viewModel: ChatDetailsViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        // Keyed on Unit, so the event fires when the destination enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            viewModel.onEvent(ChatDetailsEvent.SetChatInfo(chatInfo))
        }

        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                ChatDetailsScreen(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        )
    }
}
