/*
 * Provides two shared composables. The first is a centered bold text read from a string resource,
 * and the second is a circular shimmer sized 24 sdp.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import app.welronex.composeui.R
import app.welronex.composeui.titleTextStyle
import app.welronex.composeui.components.CircleShimmer
import app.welronex.core.designsystem.theme.sdp

object `ComposableSingletons_CountryListBottomSheetKt` {
  /**
   * The LazyItemScope receiver limits this to lazy list item content. fillMaxWidth lets
   * TextAlign.Center center across the whole row instead of within the text's own width.
   */
  internal val lambda_1:  @Composable LazyItemScope.() -> Unit = {
    Text(
      text = stringResource(id = R.string.compose_ui_no_country_found),
      modifier = Modifier
        .fillMaxWidth(),
      textAlign = TextAlign.Center,
      style = titleTextStyle().copy(fontWeight = FontWeight.Bold),
    )
  }

  /**
   * This one has no receiver, so it can be placed anywhere a plain composable slot is accepted.
   */
  internal val lambda_2:  @Composable () -> Unit = {
    CircleShimmer(
      24.sdp
    )
  }
}
