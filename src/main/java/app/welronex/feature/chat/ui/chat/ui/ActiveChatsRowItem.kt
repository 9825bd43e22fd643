/*
 * Renders the horizontal row of live streams and suggested profiles at the top of the chat list,
 * and turns taps into actions. A tapped stream opens LiveStreamActivity unless the current user
 * published it. Tapping a profile, or reaching the end of the profiles, is passed up to the caller
 * as a ChatEvent.
 */
package app.welronex.feature.chat.ui.chat.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.welronex.composeui.components.chat.PrivateChatActiveLazyRow
import app.welronex.feature.chat.ui.chat.state.ChatEvent
import app.welronex.feature.chat.ui.chat.state.ChatState
import app.welronex.feature.livestream.ui.LiveStreamActivity
import app.welronex.model.local.feature.chat.ChatInfo
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity
import com.example.logger.SalsaLogger

@Composable
internal fun LazyItemScope.ActiveChatsRowItem(
    state: ChatState,
    context: Context,
    onEvent: (ChatEvent) -> Unit
) {
    // Logs the profile list every time this item recomposes.
    SalsaLogger.d("fakeProfiles", "${state.fakeProfiles}")

    val streams = state.streamsList

    // The stream callback is remembered by state and context, so it is rebuilt whenever the state
    // object changes, and each new build reads the current user at that moment.
    PrivateChatActiveLazyRow(
        modifier = Modifier
            .fillMaxWidth(),
        flow = streams,
        fakeProfiles = state.fakeProfiles,
        onStreamClick = remember(state, context) {
            { stream: ForYouStreamListItemEntity ->
                val currentUser = state.currentUser
                // With no current user the check fails and any stream opens, including the user's
                // own.
                if (currentUser != null && currentUser.id == stream.streamObjectEntity.publisherId) {
                    Toast.makeText(context, "Can't open own stream!", Toast.LENGTH_LONG).show()
                } else {
                    // The cast throws ClassCastException if the composable is given a non-Activity
                    // context, such as the application context.
                    val activity = context as Activity
                    val intent = Intent(context, LiveStreamActivity::class.java)
                    intent.putExtra("STREAM_ID", stream.streamObjectEntity.streamId)
                    activity.startActivity(intent)
                }
            }
        },
        onFakeProfileClick = remember(onEvent) {
            { profile: UserEntity ->
                onEvent(
                    ChatEvent.NavigateToChatDetailsScreen(
                        chatInfo = ChatInfo(receiversUserId = profile.id, chatId = null)
                    )
                )
            }
        },
        onLoadMoreFakeProfiles = remember(onEvent) {
            {
                // Asks the caller for the next page of profiles when the row reaches its end.
                onEvent(ChatEvent.LoadNextFakeProfiles)
            }
        }
    )
}
