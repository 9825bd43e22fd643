/*
 * Holds one shared composable drawing a CircleShimmer with a size argument of 40 sdp.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.runtime.Composable

import app.welronex.composeui.components.CircleShimmer
import app.welronex.core.designsystem.theme.sdp

object `ComposableSingletons_MyAccountsBottomSheetKt` {
  internal val lambda_1:  @Composable () -> Unit = {
    CircleShimmer(
      40.sdp
    )
  }
}
