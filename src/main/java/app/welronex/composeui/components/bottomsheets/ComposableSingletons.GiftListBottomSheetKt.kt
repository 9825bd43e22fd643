/*
 * Holds one shared composable that draws a RectangleShimmer fixed by the size modifier to a 30 sdp
 * square.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.welronex.composeui.components.RectangleShimmer
import app.welronex.core.designsystem.theme.sdp

object `ComposableSingletons_GiftListBottomSheetKt` {
  internal val lambda_1:  @Composable () -> Unit = {
    RectangleShimmer(
      modifier = Modifier .size(30.sdp)
    )
  }
}
