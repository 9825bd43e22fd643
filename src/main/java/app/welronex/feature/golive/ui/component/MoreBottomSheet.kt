/*
 * Shows a modal sheet of quick stream controls: three round buttons that toggle camera, microphone
 * and camera position, then Share and Settings rows. The sheet keeps no settings of its own. Each
 * toggle passes a modified copy of `settings` to onSettingsUpdated, and the icons change only
 * after the caller recomposes with the new value. The two rows animate the sheet closed through
 * the shared sheetState and scope. Only then do they call onDismiss and their own callback.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.composeui.subtitleTextStyle
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.feature.golive.R
import app.welronex.model.remote.stream.request.StreamSettingsRequest
import kotlinx.coroutines.launch

/**
 * Callers must keep `visible` and `settings` as state and update them from onDismiss and
 * onSettingsUpdated. Otherwise the sheet never closes and the toggles show no change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreBottomSheet(
    visible: Boolean,
    settings: StreamSettingsRequest,
    onDismiss: () -> Unit,
    onHidden: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onSettingsUpdated: (StreamSettingsRequest) -> Unit
) {
    // Both remembers run before the early return below, on every composition. So the sheet state
    // and scope survive while the sheet is hidden.
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    // When not visible, nothing is emitted and the sheet leaves composition. Because of this
    // return, `show = visible` below is always true.
    if (!visible) return

    CommonBottomSheet(
        show = visible,
        sheetState = sheetState,
        onDismissRequest = onDismiss
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(10.sdp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                    // Camera toggle: with isCameraOn true, the callback receives a copy with
                    // false, and all other fields are unchanged.
                    IconButton(
                        onClick = {
                            onSettingsUpdated(
                                settings.copy(isCameraOn = !settings.isCameraOn)
                            )
                        },
                        modifier = Modifier.size(40.sdp)
                    ) {
                        // The drawable follows the current `settings`: ic_video_on while the
                        // camera is on, ic_video_off otherwise.
                        Icon(
                        modifier = Modifier.size(40.sdp)
                                .background(color = Color.Black, shape = CircleShape)
                            ,
                            painter = painterResource(
                                if(settings.isCameraOn) app.welronex.composeui.R.drawable.ic_video_on
                                else app.welronex.composeui.R.drawable.ic_video_off
                            ),
                            contentDescription = "video",
                            tint = Color.White,
                        )
                    }
                Spacer(modifier = Modifier.width(12.sdp))
                // Mic toggle works the same way: isMicMuted false becomes true in the emitted
                // copy.
                IconButton(
                    onClick = {
                        onSettingsUpdated(settings.copy(isMicMuted = !settings.isMicMuted))
                    },
                    modifier = Modifier.size(40.sdp)
                ) {
                    // The mapping is the reverse of the camera icon: a muted mic (true) shows
                    // ic_mic_off.
                    Icon(
                    modifier = Modifier.size(40.sdp)
                            .background(color = Color.Black, shape = CircleShape)
                        ,
                        painter = painterResource(
                            if(settings.isMicMuted) app.welronex.composeui.R.drawable.ic_mic_off
                            else app.welronex.composeui.R.drawable.ic_mic_on
                        ),
                        contentDescription = "mic",
                        tint = Color.White,
                    )
                }
                Spacer(modifier = Modifier.width(12.sdp))
                // Camera position toggle: "front" becomes "back". Any other value, including
                // "back" or an unexpected string, becomes "front".
                IconButton(
                    onClick = {
                        onSettingsUpdated(
                            settings.copy(
                                cameraPosition = if(settings.cameraPosition == "front") "back" else"front"
                            )
                        )
                    },
                    modifier = Modifier.size(40.sdp),
                    content = {}
                )
            }

            Spacer(modifier = Modifier.height(16.sdp))

            // A full-width 1.sdp gray rule separates the toggle row from the action rows below.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.sdp,
                color = Color(0xFF8A8A8A)
            )

            Spacer(modifier = Modifier.height(20.sdp))

            // Each action row remembers its own interaction source. With indication null, tapping
            // the row shows no ripple.
            val shareInteractionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = shareInteractionSource,
                        indication = null,
                        onClick = {
                            // Hide the sheet first, then dismiss and forward the click once it is gone
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                // invokeOnCompletion runs whether hide() finishes or its job is
                                // cancelled, for example when a drag interrupts the animation.
                                // This check makes sure the callbacks fire only when the sheet
                                // really ended up hidden.
                                if (!sheetState.isVisible) {
                                    // onDismiss comes first, so the caller can clear `visible`
                                    // before it handles the share action.
                                    onDismiss()
                                    onShareClick()
                                }
                            }
                        },
                    )
                    .padding(horizontal = 15.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The icon has a null contentDescription because the Text beside it labels the
                // row.
                Icon(
                    painter = painterResource(app.welronex.composeui.R.drawable.ic_share),
                    contentDescription = null,
                    modifier = Modifier.size(18.sdp),
                    tint = Color.White,
                )
                Spacer(modifier = Modifier.width(15.sdp))
                Text(
                    text = stringResource(R.string.feature_golive_share),
                    style = subtitleTextStyle().copy(fontSize = 14.ssp)
                )
            }

            Spacer(modifier = Modifier.height(24.sdp))

            // The Settings row repeats the Share row's hide-then-callback pattern with its own
            // interaction source.
            val settingsInteractionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = settingsInteractionSource,
                        indication = null,
                        onClick = {
                            scope.launch { sheetState.hide() }.invokeOnCompletion {
                                // As with Share, a cancelled hide leaves the sheet visible, and
                                // neither onDismiss nor onSettingsClick is called.
                                if (!sheetState.isVisible) {
                                    onDismiss()
                                    onSettingsClick()
                                }
                            }
                        },
                    )
                    .padding(horizontal = 15.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(app.welronex.composeui.R.drawable.ic_settings),
                    contentDescription = null,
                    modifier = Modifier.size(18.sdp),
                    tint = Color.White,
                )

                Spacer(modifier = Modifier.width(15.sdp))

                Text(
                    text = stringResource(R.string.feature_golive_settings),
                    style = subtitleTextStyle().copy(fontSize = 14.ssp)
                )
            }

            // Bottom spacing gives the last row the same 24.sdp gap as between the two rows.
            Spacer(modifier = Modifier.height(24.sdp))
        }
    }
}
