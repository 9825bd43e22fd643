/*
 * Registers the reels feed destination. It gets the feed view model, collects its state, turns the
 * back-stack entry's ON_RESUME into a ScreenResumed event once the state is loaded, and shows the
 * content inside BaseScreenWrapper.
 */
package com.welronex.reel.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import app.welronex.composeui.components.BaseScreenWrapper

import com.welronex.reel.state.ReelFeedEvent
import com.welronex.reel.ui.ReelFeedViewModel

fun NavGraphBuilder.reelsNavigation(
    navController: NavController
) {
    composable(route = ReelsNavigation.Feed.route) { backStackEntry ->
        val viewModel: ReelFeedViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        // Tell the feed it was resumed, once its content has been loaded
        DisposableEffect(backStackEntry) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && state.isLoaded) {
                    viewModel.onEvent(ReelFeedEvent.ScreenResumed)
                }
            }

            backStackEntry.lifecycle.addObserver(observer)
            onDispose {
                // Removing the observer on dispose stops one from an old back-stack entry sending
                // more resume events.
                backStackEntry.lifecycle.removeObserver(observer)
            }
        }

        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
            content = {
                ReelNavigationContent(state, viewModel::onEvent)
            }
        )
    }
}
