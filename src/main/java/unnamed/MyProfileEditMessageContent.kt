/*
 * Renders the message editor, choosing between a blank draft and an existing predefined message
 * from the shared index state. The caller owns clickedEditMsgIndex and showEditMsgUi: the list
 * screen writes the index before raising the flag, and both branches lower showEditMsgUi on save
 * or dismiss so the caller can hide this content.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.welronex.composeui.components.profile.EditMessageScreen
import app.welronex.feature.profile.ui.my_profile.state.MyProfileEvent
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import app.welronex.model.local.feature.profile.PredefinedMessage
import com.example.logger.SalsaLogger

class MyProfileEditMessageContent(
    private val clickedEditMsgIndex: MutableState<Int?>,
    private val state: MyProfileState,
    private val showEditMsgUi: MutableState<Boolean>,
    private val onEvent: (MyProfileEvent) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null index is a new message (the list's add button): it is created when saved.
        if (clickedEditMsgIndex.value == null) {
            // The blank draft takes the current user id, or 0 when none is known. Saving forwards
            // the edited message as a SetDefaultMsgScreen event.
            EditMessageScreen(
                message = PredefinedMessage("", "", state.currentUserId ?: 0L, "", ""),
                onSave = { message, _ ->
                    showEditMsgUi.value = false
                    onEvent(MyProfileEvent.SetDefaultMsgScreen(message))
                },
                onDismiss = { showEditMsgUi.value = false }
            )
        }
        clickedEditMsgIndex.value?.let { index ->
            SalsaLogger.d(
                "index",
                "line no 258  , clickedEditMsgIndex    ${clickedEditMsgIndex.value}  ${state.predefinedMessages[index]}  "
            )

            // For a non-null index the message is read straight from state.predefinedMessages, so
            // the index must be within that list's bounds or the lookup throws.
            EditMessageScreen(
                message = state.predefinedMessages[index],
                onSave = remember {
                    { message, option ->
                        showEditMsgUi.value = false
                    }
                },
                onDismiss = remember { { showEditMsgUi.value = false } }
            )
        }
    }
}
