/*
 * Holds one shared composable lambda that draws nothing when invoked.
 */
package app.welronex.composeui.components.profile

import androidx.compose.runtime.Composable

internal object ComposableSingletonsProfileSettingsBottomSheet {
  val lambda_1: @Composable () -> Unit = @Composable {
  }

}
