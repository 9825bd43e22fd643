/*
 * Holds one shared composable that draws a small rounded bar. Because it is a val on an object,
 * every caller gets the same lambda instance.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object `ComposableSingletons_CoinListBottomSheetKt` {
  /**
   * Modifier order matters here. Padding comes before size, so the 8 dp top gap sits outside the
   * 48 by 4 dp bar, giving 12 dp of total height. Clip comes before background, so the fill takes
   * the 2 dp rounded corners.
   */
  internal val lambda_1:  @Composable () -> Unit = {
    Box(
      modifier = Modifier
        .padding(top = 8.dp)
        .size(width = 48.dp, height = 4.dp)
        .clip(RoundedCornerShape(2.dp))
        .background(color = Color(0xFFDDDDDD))
    )
  }
}
