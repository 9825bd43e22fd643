/*
 * Holds two stored composable lambdas that each draw a white icon, one for comments and one for
 * gifts, so every caller gets the same lambda instance.
 */
package com.welronex.reel.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.welronex.reel.R

internal object ComposableSingletons {
  @JvmField
  val lambda_1: @Composable ()
  -> Unit = { // Comment
    Icon(
      painter = painterResource(id = app.welronex.core.designsystem.R.drawable.ic_chat_selected),
      contentDescription = "Comment",
      tint = Color.White,
    )
  }

  /**
   * Unlike the comment icon, this drawable comes from this module's own R rather than the design
   * system's resources.
   */
  @JvmField
  val lambda_2: @Composable ()
  -> Unit = { // Gift
    Icon(
      painter = painterResource(id = R.drawable.ic_gift_box),
      contentDescription = "Gift",
      tint = Color.White,
    )
  }
}
