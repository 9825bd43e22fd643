package app.welronex.feature.profile.ui.followers.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.welronex.composeui.components.BottomLoader
import app.welronex.feature.profile.ui.followers.state.FollowersState

/**
 * Shared composable lambdas used by the followers screen.
 */
object ComposableSingletonsFollowersScreenKt {
  // Loader shown as a list item while more followers are loading
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    BottomLoader()
  }

  // Loader shown as a list item while more followers are loading
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    BottomLoader()
  }

  // Followers screen with a default state and an event handler that ignores events
  internal val lambda_3: @Composable () -> Unit = {
    FollowersScreen(FollowersState(), {})
  }
}
