/*
 * Renders one chat row by passing the message at the given index to PrivateChatMessageBox and
 * turning its callbacks into ChatDetailsEvent calls. It also asks for the next page when the last
 * loaded row is composed. Everything it needs arrives through the constructor. The denial counter
 * is a MutableIntState, so its count lasts across rows and recompositions.
 */
package app.welronex.feature.chatdetails.ui

import android.app.Activity
import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList

import app.welronex.composeui.components.chat.PrivateChatMessageBox
import app.welronex.feature.chatdetails.state.ChatDetailsEvent
import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.remote.firebase.privatechat.PrivateChatMessage

import com.example.logger.SalsaLogger
import com.google.accompanist.permissions.MultiplePermissionsState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatMessageItem(
    private val chatMessageList: SnapshotStateList<PrivateChatMessage>,
    private val state: ChatDetailsState,
    private val context: Context,
    private val onEvent: (ChatDetailsEvent) -> Unit,
    private val scope: CoroutineScope,
    private val permissionsState: MultiplePermissionsState,
    private val denialCounter: MutableIntState
) {

    /**
     * As a LazyItemScope extension member, this can only be called inside a lazy item with this
     * object in scope. The index must lie within chatMessageList, or the list access throws.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {

        SalsaLogger.d("chatMessageList[index]", chatMessageList[index].toString())

        PrivateChatMessageBox(
            entity = state.senderUser,
            senderName = state.receiver.second?.name.orEmpty(),
            message = chatMessageList[index],
            onUrlClick = { url ->
                openLinkInBrowser(url, context = context as Activity)
            },
            onPremiumMediaUnlock = { premiumGift, giftQuantity, messageId ->
                onEvent(
                    ChatDetailsEvent.SendWithPremiumGiftBalance(
                        premiumGift,
                        giftQuantity,
                        messageId
                    )
                )
            },
            acceptPrivateCallRequest = {
                SalsaLogger.d("asasssasassasa", "saasasas 419")

                scope.launch {
                    // Permissions are read when the call request is accepted, not when the row is
                    // composed.
                    if (permissionsState.allPermissionsGranted) {
                        onEvent(ChatDetailsEvent.DialPrivateCall(true, "Outgoing"))
                    } else {
                        // Starting from 0, the first two denied taps only re-request permissions,
                        // and the third and later ones also show the toast. The request below runs
                        // on every denied tap.
                        denialCounter.intValue++
                        if (denialCounter.intValue > 2) {
                            Toast.makeText(
                                context,
                                "Please go to app settings and enable camera & mic permissions.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        permissionsState.launchMultiplePermissionRequest()
                    }
                }

            },
        )

        val lastMessageId = chatMessageList.lastOrNull()?.messageId

        // Paging fires only on the last index, only when no page load is running, and only with at
        // least two messages. A single-message list never requests more.
        if (
            index == chatMessageList.lastIndex &&
            !state.isPaginating &&
            lastMessageId != null &&
            chatMessageList.size > 1
        ) {

            // Reached the last loaded message: ask for the next page
            LaunchedEffect(lastMessageId) {
                // The effect is keyed on the last message id, so recomposing the same row does not
                // resend the event. A different last id starts it again.
                onEvent(ChatDetailsEvent.LoadMoreMessages)
            }

        }


    }

}
