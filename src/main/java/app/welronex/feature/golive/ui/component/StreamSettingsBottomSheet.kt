/*
 * Shows a bottom sheet where the streamer picks who may chat and who may invite them to a live
 * stream, each from two radio options. StreamSettingsBottomSheet composes the sheet only while
 * isVisible is true and passes the incoming request to StreamSettingsContent. The content seeds
 * both selections once from the request's permission strings and maps each label to a backend key.
 * It reports a copy of the request carrying both keys through onSettingsUpdated, both on entry and
 * whenever a key changes. The caller owns visibility, dismissal and the stored settings.
 */
package app.welronex.feature.golive.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.welronex.composeui.subtitleTextStyle
import app.welronex.composeui.components.bottomsheets.CommonBottomSheet
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.feature.golive.R
import app.welronex.model.remote.stream.request.StreamSettingsRequest

@Composable
fun StreamSettingsBottomSheet(
    streamSettings: StreamSettingsRequest,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onSettingsUpdated: (StreamSettingsRequest) -> Unit,
) {
    // The sheet state is remembered above the visibility check, so it persists while the sheet is
    // hidden and is reused when the sheet reopens.
    val bottomSheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()

    // Nothing is composed while hidden, so StreamSettingsContent leaves composition and loses its
    // remembered selections. They are seeded again from streamSettings the next time the sheet
    // opens.
    if (isVisible) {
        // A dismiss request is only forwarded to onDismiss; the sheet stays composed here until
        // the caller sets isVisible to false.
        CommonBottomSheet(
            show = isVisible,
            sheetState = bottomSheetState,
            onDismissRequest = { onDismiss() }
        ) {
            StreamSettingsContent(
                streamSettings = streamSettings,
                onSettingsUpdated = onSettingsUpdated
            )
        }
    }
}

@Composable
fun StreamSettingsContent(
    streamSettings: StreamSettingsRequest,
    onSettingsUpdated: (StreamSettingsRequest) -> Unit
) {
    // Chat permissions state
    val chatOptions = listOf("Everyone", "My network")
    // The remember has no key, so the initial selection comes from streamSettings at first
    // composition only, and later changes to the passed-in request do not reset it. Any value
    // other than "anyone", including an unknown string, selects "My network". Destructuring the
    // MutableState yields the current value and its setter.
    val (selectedChatOption, onChatOptionSelected) = remember {
        mutableStateOf(
            when (streamSettings.chatPermissions) {
                "anyone" -> chatOptions.first()
                else -> chatOptions.last()
            }
        )
    }

    // Backend value for the selected chat option
    val selectedChatKey = if (selectedChatOption == "Everyone")
        "anyone"
    else
        "followers"

    // Invite permissions state
    val inviteOptions = listOf("Anyone", "My network")
    // The invite selection is seeded the same way: "anyone" selects "Anyone", and every other
    // value selects "My network", whose key is "network".
    val (selectedInviteOption, onInviteOptionSelected) = remember {
        mutableStateOf(
            when (streamSettings.invitePermissions) {
                "anyone" -> inviteOptions.first()
                else -> inviteOptions.last()
            }
        )
    }

    // Backend value for the selected invite option
    val selectedInviteKey = if (selectedInviteOption == "Anyone") "anyone" else "network"


    var currentSettings by remember { mutableStateOf(streamSettings) }

    // Report updated settings whenever the selected permissions change
    LaunchedEffect(selectedChatKey, selectedInviteKey) {
        // The effect is keyed on the two backend keys, so it runs once on entry and again only
        // when a key actually changes. Only the two permission fields differ from streamSettings.
        // Because of the entry run, the caller gets normalised keys even if the user picks
        // nothing: an incoming chatPermissions of "network" is reported back as "followers".
        val updatedSettings = streamSettings.copy(
            streamId = streamSettings.streamId,
            isMicMuted = streamSettings.isMicMuted,
            isCameraOn = streamSettings.isCameraOn,
            cameraPosition = streamSettings.cameraPosition,
            invitePermissions = selectedInviteKey,
            chatPermissions = selectedChatKey
        )
        // The callback runs inside the effect's coroutine, after composition has applied the new
        // selection.
        onSettingsUpdated(updatedSettings)
    }



    // The column stacks the header, the chat section and the invite section, each indented by
    // 15.sdp.
    Column(
        modifier = Modifier.padding(bottom = 25.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(25.sdp))

        // Audience Settings Header
        Text(
            modifier = Modifier.padding(start = 15.sdp),
            text = stringResource(R.string.feature_golive_audience_settings),
            style = subtitleTextStyle().copy(
                color = Color(0xFF727272),
                fontSize = 10.ssp
            )
        )

        Spacer(modifier = Modifier.height(8.sdp))

        // Who can chat section
        Text(
            modifier = Modifier.padding(start = 15.sdp),
            text = stringResource(R.string.feature_golive_who_can_chat),
            style = subtitleTextStyle()
        )

        // Chat options
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each option is a selectable row whose radio button calls the same setter, so tapping
            // either the label or the button selects the option. Re-selecting the current option
            // leaves the key unchanged, so no update is reported.
            chatOptions.forEach { option ->
                val isSelected = option == selectedChatOption
                Row(
                    modifier = Modifier
                        .selectable(
                            selected = isSelected,
                            onClick = { onChatOptionSelected(option) }
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // The selected colour comes from the shared compose-ui resource, and
                    // unselected buttons are drawn white.
                    RadioButton(
                        selected = option == selectedChatOption,
                        onClick = { onChatOptionSelected(option) },
                        colors = RadioButtonDefaults.colors().copy(
                            selectedColor = colorResource(app.welronex.composeui.R.color.compose_ui_button_gradients_2),
                            unselectedColor = Color.White
                        )
                    )

                    // The label is the same literal string that the key mapping compares against,
                    // so the displayed text and the reported key cannot drift apart.
                    Text(
                        text = option,
                        style = subtitleTextStyle()
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(23.sdp))

        // Who can invite me to live stream section
        Text(
            modifier = Modifier.padding(start = 15.sdp),
            text = stringResource(R.string.feature_golive_who_can_invite_me_to_a_live_stream),
            style = subtitleTextStyle()
        )

        // The invite row gets 10.sdp above it, while the chat row sits directly under its heading.
        Spacer(modifier = Modifier.height(10.sdp))

        // Invite options
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.sdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The invite options mirror the chat options: "Anyone" maps to "anyone" and "My
            // network" maps to "network".
            inviteOptions.forEach { option ->
                val isSelected = option == selectedInviteOption
                Row(
                    modifier = Modifier
                        .selectable(
                            selected = isSelected,
                            onClick = { onInviteOptionSelected(option) }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = option == selectedInviteOption,
                        onClick = { onInviteOptionSelected(option) },
                        colors = RadioButtonDefaults.colors().copy(
                            selectedColor = colorResource(app.welronex.composeui.R.color.compose_ui_button_gradients_2),
                            unselectedColor = Color.White
                        )
                    )

                    Text(
                        text = option,
                        style = subtitleTextStyle()
                    )
                }
            }
        }

        // Together with the column's 25.sdp bottom padding, this spacer leaves 45.sdp below the
        // invite row.
        Spacer(modifier = Modifier.height(20.sdp))
    }
}
