/*
 * Renders the message requests screen as a scaffold with a top bar and a content column that hosts
 * the request list. The back button sends NavigateBack, and a tap on a list item sends a
 * navigation event toward the chat details screen. Every user action leaves through the single
 * onEvent callback, so the caller owns navigation and data, while the screen keeps only local
 * keyboard-tracking state.
 */
package app.welronex.feature.chat.ui.messagerequest.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.welronex.composeui.components.CommonTopBar
import app.welronex.composeui.components.chat.PrivateChatMessageRequestList
import app.welronex.core.designsystem.component.WelroNexScaffold
import app.welronex.core.designsystem.theme.WelroNexAppTheme
import app.welronex.feature.chat.R
import app.welronex.feature.chat.ui.messagerequest.state.MessageRequestEvent
import app.welronex.feature.chat.ui.messagerequest.state.MessageRequestState
import app.welronex.model.local.feature.chat.ChatInfo

@Composable
fun MessageRequestScreen(
    state: MessageRequestState,
    onEvent: (MessageRequestEvent) -> Unit
) {
    // The scaffold measures the top bar and passes the resulting paddingValues to the content
    // lambda, which keeps the list from being drawn underneath the bar.
    WelroNexScaffold(
        topBar = {
            CommonTopBar(
                title = stringResource(R.string.feature_chat_message_requests),
                onBackClick = {
                    onEvent(MessageRequestEvent.NavigateBack)
                },
                showBackground = true
            )
        },
        content = { paddingValues ->
            MessageRequestScreenContent(
                state = state,
                onEvent = onEvent,
                paddingValues = paddingValues
            )
        }
    )
}

@Composable
private fun MessageRequestScreenContent(
    state: MessageRequestState,
    onEvent: (MessageRequestEvent) -> Unit,
    paddingValues: PaddingValues
) {
    // Remembered so the flag survives recomposition, and it starts false until the effect below
    // first runs.
    var isKeyboardVisible by remember { mutableStateOf(false) }
    val ime = WindowInsets.ime
    val density = LocalDensity.current
    // getBottom returns the soft keyboard inset in pixels for the current density, so a hidden
    // keyboard gives 0 and an open one gives a positive value such as 840.
    val imeHeight = ime.getBottom(density)
    // Keyed on imeHeight, so the effect restarts only when the inset changes and not on every
    // recomposition.
    LaunchedEffect(imeHeight) {
        isKeyboardVisible = imeHeight > 0
    }
    // Padding comes before fillMaxSize and background, so the background colour covers only the
    // area inside the scaffold padding.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .background(color = colorResource(id = app.welronex.composeui.R.color.compose_ui_background)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PrivateChatMessageRequestList(
            onDelete = {

            },
            onItemClick = {
                onEvent(MessageRequestEvent.NavigateToChatDetailsScreen(ChatInfo(22,true, null).toString()))
            }
        )
    }
}

/**
 * The preview uses a default state and a no-op handler, so any events it sends are ignored.
 */
@Preview(showBackground = true)
@Composable
fun MessageRequestScreenPreview() {
    WelroNexAppTheme {
        MessageRequestScreen(
            state = MessageRequestState(),
            onEvent = { }
        )
    }
}
