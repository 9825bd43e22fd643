/*
 * Keeps stateless composable content as shared values so each is built once and reused. Two
 * grid-item lambdas show the bottom loader, and one draws a circle shimmer at 50.sdp.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.welronex.composeui.components.BottomLoader
import app.welronex.composeui.components.CircleShimmer
import app.welronex.core.designsystem.theme.sdp

internal object ComposableSingletonsShareProfileBottomSheet {
  /**
   * Takes LazyGridItemScope as receiver, so it can be passed directly as grid item content;
   * lambda_2 has the same body.
   */
  val lambda_1: @Composable LazyGridItemScope.() -> Unit = @Composable {
    BottomLoader()
  }

  val lambda_2: @Composable LazyGridItemScope.() -> Unit = @Composable {
    BottomLoader()
  }

  val lambda_3: @Composable () -> Unit = @Composable {
    CircleShimmer(50.sdp)
  }

}
