/*
 * Supplies one shared drag handle built from the Material 3 default handle, colored from a
 * resource and set to 36 sdp wide.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp

object `ComposableSingletons_CommonBottomSheetKt` {
  internal val lambda_1:  @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle(
      color = colorResource(R.color.compose_ui_foreground2),
      width = 36.sdp,
    )
  }
}
