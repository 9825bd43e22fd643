package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.welronex.composeui.components.profile.EditMessageScreen
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import com.example.logger.SalsaLogger

/**
 * Shows the editor for the message at clickedEditMsgIndex. The index must lie within
 * state.predefinedMessages or both lookups below throw.
 */
class MyProfileEditMessageContent(
    private val clickedEditMsgIndex: MutableState<Int?>,
    private val state: MyProfileState,
    private val showEditMsgUi: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null index renders nothing, even when showEditMsgUi is true.
        clickedEditMsgIndex.value?.let { index ->
            SalsaLogger.d(
                "index",
                "line no 258  , clickedEditMsgIndex    ${clickedEditMsgIndex.value}  ${state.predefinedMessages[index]}  "
            )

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
