/*
 * Renders the notification settings screen and reports every user action upward as a
 * NotificationSettingsEvent, so it reads state but never changes it. The scaffold's top bar turns
 * back and save taps into events. The content asks for settings once when it enters composition,
 * then, once the state's pair flag is true, builds five labelled switches from the pair's settings
 * object. Each switch change sends an UpdateNotificationSetting event carrying its SettingType and
 * the new value, and the switch only shows the new position once the caller sends back an updated
 * state.
 */
package app.welronex.feature.profile.ui.notification_settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import app.welronex.composeui.R
import app.welronex.composeui.components.NotificationSettingsTopBar
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.core.designsystem.theme.sdp
import app.welronex.core.designsystem.theme.ssp
import app.welronex.feature.profile.ui.notification_settings.state.NotificationSettingsEvent
import app.welronex.feature.profile.ui.notification_settings.state.NotificationSettingsState
import app.welronex.feature.profile.ui.notification_settings.state.SettingType

@Composable
internal fun NotificationSettingsScreen(
    state: NotificationSettingsState, onEvent: (NotificationSettingsEvent) -> Unit
) {
    // The scaffold's padding values are handed to the content so the list is laid out clear of the
    // top bar.
    WelroNexScaffold(topBar = {
        NotificationSettingsTopBar(title = "Manage notifications", onBackClick = {
            onEvent(NotificationSettingsEvent.NavigateBack)
        }, onSaveClick = {
            onEvent(NotificationSettingsEvent.SaveNotificationSetting)
        })
    }, content = { paddingValues: PaddingValues ->
        NotificationSettingsScreenContent(state, onEvent, paddingValues)
    })
}

@Composable
 internal fun NotificationSettingsScreenContent(
    state: NotificationSettingsState,
    onEvent: (NotificationSettingsEvent) -> Unit,
    paddingValues: PaddingValues
) {
    // Keying the effect on Unit makes the fetch run once each time this content enters
    // composition, not on every recomposition that a state update causes.
    LaunchedEffect (Unit) {
        onEvent(NotificationSettingsEvent.GetNotificationSettings)
    }
    // Nothing is drawn while the first value of the pair is false, so the content area stays empty
    // until it turns true.
    if (state.notificationSettings.first) {
        val notificationSettings = state.notificationSettings.second
        // Each Triple holds the label, the value shown and the SettingType sent back, and list
        // order is display order. When the settings object is null, every row falls back to its
        // own default, so the rows read on, off, on, off, on.
        val items = listOf(
            Triple(
                "Receive message requests",
                notificationSettings?.receiveMessageRequests ?: true,
                SettingType.RECEIVE_MESSAGE_REQUESTS
            ),
            Triple(
                "Get invited on a call",
                notificationSettings?.getInvitedOnCall ?: false,
                SettingType.INVITED_ON_CALL
            ),
            Triple(
                "Receiving diamonds",
                notificationSettings?.receivingDiamonds ?: true,
                SettingType.RECEIVE_DIAMONDS
            ),
            Triple(
                "Notification sound",
                notificationSettings?.notificationSound ?: false,
                SettingType.NOTIFICATION_SOUND
            ),
            Triple(
                "In-app vibrations",
                notificationSettings?.inAppVibrations ?: true,
                SettingType.VIBRATION
            )
        )
        // Both paddings come before the background, so the background fills only the area inside
        // the scaffold padding and the extra 10.sdp margin.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(10.sdp)
                .background(color = colorResource(id = R.color.compose_ui_background)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Each lambda captures its own item.third, so a toggle always reports the row it
            // belongs to. A spacer follows every row, the last one included.
            items(items) { item ->
                NotificationSettingsRow(
                    text = item.first, checked = item.second, onCheckedChange = { value ->
                        onEvent(
                            NotificationSettingsEvent.UpdateNotificationSetting(
                                item.third, value
                            )
                        )
                    }
                )
                Spacer(modifier = Modifier.height(20.sdp))
            }
        }
    }
}

@Composable
fun NotificationSettingsRow(
    text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit
) {
    // The label's weight(1f) takes all width the switch does not need, which pushes the switch to
    // the row's end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Text(
            text = text,
            style = TextStyle(
                fontSize = 14.ssp,
                lineHeight = 16.ssp,
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                fontWeight = FontWeight(400),
                color = Color(0xFFFDFDFD),
            ),
            modifier = Modifier.weight(1f)
        )
        // The Box holds the row at a fixed 30.dp height. The switch's 0.7 scale shrinks only how
        // it is drawn, not the size it is measured at.
        Box(
            modifier = Modifier
                .height(30.dp)
                ) {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.scale(0.7f),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = colorResource(id = R.color.compose_ui_button_gradients_2),
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = Color.Transparent,
                    uncheckedBorderColor = Color.White
                )
            )
        }
    }}
/**
 * The preview wraps an empty theme block, so it shows no screen content.
 */
@PreviewLightDark
@Composable
fun HelpScreenPreview() {
    WelroNexAppTheme {

    }
}
