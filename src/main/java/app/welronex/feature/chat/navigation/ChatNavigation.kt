/*
 * Names the routes for the chat feature and adds its four destinations to a navigation graph. Each
 * destination fetches its view model through Hilt and wraps its screen in BaseScreenWrapper with
 * the shared NavController. Three screens get a collected state snapshot plus an event callback,
 * while the search screen gets the view model itself.
 */
package app.welronex.feature.chat.navigation

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.core.designsystem.component.HomeSections
import app.welronex.feature.chat.ui.chat.ui.ChatScreen
import app.welronex.feature.chat.ui.chat.ui.ChatViewModel
import app.welronex.feature.chat.ui.chatsearch.ui.ChatSearchScreen
import app.welronex.feature.chat.ui.chatsearch.ui.ChatSearchViewModel
import app.welronex.feature.chat.ui.messagerequest.ui.MessageRequestScreen
import app.welronex.feature.chat.ui.messagerequest.ui.MessageRequestViewModel
import app.welronex.feature.chat.ui.newmessage.ui.NewMessageScreen
import app.welronex.feature.chat.ui.newmessage.ui.NewMessageViewModel

/**
 * Each object carries the route string that navigate calls and composable registrations must match
 * exactly; two destinations sharing a string would clash in the graph.
 */
sealed class ChatNavigation(val route: String) {
    /**
     * Reuses the home section's route, so selecting the chat home section and opening this
     * destination resolve to the same entry.
     */
    data object Chat: ChatNavigation(HomeSections.CHAT.route)
    data object NewMessage: ChatNavigation("mew_message")
    data object ChatSearch: ChatNavigation("chat_search")
    data object MessageRequest: ChatNavigation("message_request")
}

/**
 * Registers the chat inbox and the screens it opens; each gets its own view model scoped to its
 * back stack entry.
 */
fun NavGraphBuilder.chatNavigation(navController: NavController) {
    composable(route = ChatNavigation.Chat.route) {
        val viewModel: ChatViewModel = hiltViewModel()
        // The delegated state re-reads the view model's flow on every emission and recomposes the
        // screen with the newest value.
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(navController = navController, viewModel = viewModel) {
            ChatScreen(state = state, onEvent = viewModel::onEvent)
        }
    }
    composable(route = ChatNavigation.NewMessage.route) {
        val viewModel: NewMessageViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(navController = navController, viewModel = viewModel) {
            NewMessageScreen(state = state, onEvent = viewModel::onEvent)
        }
    }
    composable(route = ChatNavigation.ChatSearch.route) {
        val viewModel: ChatSearchViewModel = hiltViewModel()
        BaseScreenWrapper(navController = navController, viewModel = viewModel) {
            // Unlike the other screens, this one receives the view model directly, so it must read
            // state and send events itself.
            ChatSearchScreen(model = viewModel)
        }
    }
    composable(route = ChatNavigation.MessageRequest.route) {
        val viewModel: MessageRequestViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()
        BaseScreenWrapper(navController = navController, viewModel = viewModel) {
            MessageRequestScreen(state = state, onEvent = viewModel::onEvent)
        }
    }
}
