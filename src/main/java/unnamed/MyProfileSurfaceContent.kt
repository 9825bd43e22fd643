/*
 * Shows the predefined-message list full screen on black and turns its callbacks into writes on
 * shared state that MyProfileEditMessageContent reads. Editing stores the tapped position in
 * clickedEditMsgIndex and then raises showEditMsgUi, so the editor opens on that message. Lowering
 * showDefaultMsgUi closes the list itself.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.welronex.composeui.components.profile.DefaultMessagesScreen
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import com.example.logger.SalsaLogger

class MyProfileSurfaceContent(
    private val state:MyProfileState,
    private val clickedEditMsgIndex: MutableState<Int?>,
    private val showEditMsgUi: MutableState<Boolean>,
    private val showDefaultMsgUi:MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
            DefaultMessagesScreen(
                messages = state.predefinedMessages,
                onEditMessage = remember { { i, msg -> clickedEditMsgIndex.value = i
                    SalsaLogger.d("index", "$i  , clickedEditMsgIndex    ${clickedEditMsgIndex.value.toString()}")
                    // This flag is raised after the index is written, so the editor composes with
                    // the chosen position already in place.
                    showEditMsgUi.value = true
                } },
                onDeleteMessage = remember { { i, id ->
                    println("Delete clicked at position $i with id = $id")
                } },
                onDismiss = remember { { clickedEditMsgIndex.value = null
                    // With the index cleared just above, this opens the editor in its blank
                    // new-message mode and hides nothing.
                    showEditMsgUi.value = true

                } },
                onDismissBottomDialog = remember { { showDefaultMsgUi.value = false } }
            )
        }
    }
}
