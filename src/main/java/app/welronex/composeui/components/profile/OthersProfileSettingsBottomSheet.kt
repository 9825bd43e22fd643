/*
 * Shows a modal bottom sheet of actions for another user's profile: the user name centered at the
 * top, then mute and unfollow options. The outer composable holds the sheet state and a coroutine
 * scope, while the inner one only lays out the rows and passes taps upward. On a tap, the sheet is
 * first animated closed. Once hiding completes and the sheet is no longer visible, the caller's
 * action runs, followed by onDismiss. The preview renders only the inner content, without a sheet
 * or state.
 */
package app.welronex.composeui.components.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import app.welronex.composeui.R
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp

import kotlinx.coroutines.launch

@Composable
fun OthersProfileSettingsBottomSheet(
  showBottomSheet: Boolean,
  userName: String?,
  onDismiss: () -> Unit,
  onMuteClick: () -> Unit,
  onUnfollowClick: () -> Unit,
) {
  // Created before the visibility check, so the remembered state and scope stay in composition
  // while showBottomSheet toggles.
  val optionSheetState = rememberModalBottomSheetState()
  val coroute = rememberCoroutineScope()
  if (showBottomSheet)
    CommonBottomSheet(
      show = showBottomSheet,
      sheetState = optionSheetState,
      onDismissRequest = onDismiss
    ) {
      // A null userName is shown as empty text.
      OthersProfileBottomSheetComponents(
        userName = userName ?: "",
        onMuteClick = {
          coroute.launch { optionSheetState.hide() }.invokeOnCompletion {
            // The completion handler also runs if hide is cancelled, so this check skips the
            // action while the sheet is still showing.
            if (!optionSheetState.isVisible) {
              onMuteClick()
              onDismiss()
            }
          }
        },
        onUnfollowClick = {
          coroute.launch { optionSheetState.hide() }.invokeOnCompletion {
            // Same hide-then-act sequence as mute, applied to unfollow.
            if (!optionSheetState.isVisible) {
              onUnfollowClick()
              onDismiss()
            }
          }
        })
    }
}

@Composable
fun OthersProfileBottomSheetComponents(
  userName: String,
  onMuteClick: () -> Unit,
  onUnfollowClick: () -> Unit,
) {

  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    Spacer(
      modifier = Modifier.height(13.sdp)
    )
    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.Center
    ) {
      // The name is centered twice: by the full-width Box for short text and by textAlign for
      // wrapped lines.
      Text(
        text = userName,
        style = TextStyle(
          color = Color(0xFFFDFDFD),
          fontSize = 14.ssp,
          fontWeight = FontWeight(400),
          fontFamily = FontFamily(Font(R.font.roboto_regular)),
          textAlign = TextAlign.Center,
          lineHeight = 16.ssp
        )
      )
    }
    Spacer(
      modifier = Modifier.height(14.sdp)
    )
    // Each option takes an icon, a localized title and a tap lambda that forwards to the callback.
    CommonOption(
      icon = R.drawable.ic_mic_off_white,
      titleText = stringResource(R.string.compose_ui_mute)
    ) {
      onMuteClick.invoke()
    }
    Spacer(
      modifier = Modifier.height(24.sdp)
    )
    CommonOption(
      icon = R.drawable.ic_unfollow,
      titleText = stringResource(R.string.compose_ui_unfollow)
    ) {
      onUnfollowClick.invoke()
    }
    Spacer(
      modifier = Modifier.height(24.sdp)
    )
  }
}

@Composable
fun OthersProfileSettingsBottomSheetPreview() {
  // Uses no-op callbacks, so taps in the preview do nothing.
  OthersProfileBottomSheetComponents(userName = "userName", onMuteClick = {}, onUnfollowClick = {})
}
