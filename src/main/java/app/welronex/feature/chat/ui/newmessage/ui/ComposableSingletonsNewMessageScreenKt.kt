/*
 * Holds shared composable lambdas: five draw chat list rows in their loading form, and one draws
 * the new-message screen content from a default state.
 */
package app.welronex.feature.chat.ui.newmessage.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.welronex.composeui.components.chat.PrivateChatInviteFriendsItem
import app.welronex.composeui.components.chat.PrivateChatNewMessageItem
import app.welronex.feature.chat.ui.newmessage.state.NewMessageState

object ComposableSingletonsNewMessageScreenKt {
  
/**
 * The Int argument is ignored, so every item this draws is the same loading new-message row;
 * lambda2 and lambda3 match it.
 */
@JvmField
  val lambda1: @Composable LazyItemScope.(Int) -> Unit =
      {
          PrivateChatNewMessageItem(
        isLoading = true
    )
}

  
@JvmField
  val lambda2: @Composable LazyItemScope.(Int) -> Unit =
      {
          PrivateChatNewMessageItem(
        isLoading = true
    )
}

  
@JvmField
  val lambda3: @Composable LazyItemScope.(Int) -> Unit =
      {
          PrivateChatNewMessageItem(
        isLoading = true
    )
}

  
/**
 * Draws the loading invite-friends row instead; lambda5 matches it.
 */
@JvmField
  val lambda4: @Composable LazyItemScope.(Int) -> Unit =
      {
          PrivateChatInviteFriendsItem(
        isLoading = true
    )
}

  
@JvmField
  val lambda5: @Composable LazyItemScope.(Int) -> Unit =
      {
          PrivateChatInviteFriendsItem(
        isLoading = true
    )
}

  
/**
 * The empty handler drops every event, so the content never changes state.
 */
@JvmField
  val lambda6: @Composable () -> Unit =
      {
          NewMessageScreenContent(
        modifier = Modifier,
        state = NewMessageState(),
        onEvent = { }
    )
  }
}
