/*
 * Provides two shared composable icon lambdas, an add-photo icon and a menu icon, that are built
 * once and reused as slot content. Both are 20.sdp square and tinted white whatever the theme.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.welronex.composeui.R
import app.welronex.core.designsystem.theme.sdp

internal object ComposableSingletonsUserNameAndMoreOptionsRow {
  val lambda_1: @Composable () -> Unit = @Composable {
    // The content description is what accessibility services read, and the white tint replaces the
    // drawable's own colors.
    Icon(painter = painterResource(R.drawable.ic_add_photo), contentDescription = "Add Content",
        modifier = Modifier.size(20.sdp), tint = Color.White)
  }

  val lambda_2: @Composable () -> Unit = @Composable {
    // Uses the same size and tint as lambda_1, so the two icons render at matching dimensions.
    Icon(painter = painterResource(R.drawable.ic_menu), contentDescription = "Menu", modifier =
        Modifier.size(20.sdp), tint = Color.White)
  }

}
