package app.welronex.feature.search.ui.explore

import androidx.compose.runtime.Composable
import app.welronex.feature.search.state.explore.ExploreState

/**
 * A property on an object, so every use shares one lambda instance.
 */
internal object ExploreScreenComposableSingletons {
  // Explore screen with a default state and a no-op event handler
  internal val lambda_1: @Composable () -> Unit = {
      ExploreScreen(
          ExploreState(),
          {}
      )
  }
}
