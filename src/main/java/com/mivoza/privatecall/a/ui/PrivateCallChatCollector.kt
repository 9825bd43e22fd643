/*
 * Turns each Firebase chat snapshot for a call into display items and commits them as the state's
 * messageList. Each emit starts from an empty list and maps TEXT, GIFT and SYSTEM messages in
 * snapshot order. Messages of any other type are dropped, and system messages with identical
 * content collapse to their first occurrence.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.runtime.toMutableStateList
import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.socket.MessageType
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Rebuilds the whole chat list from each snapshot and replaces messageList with it.
 */
class PrivateCallChatCollector(
    private val viewModel: PrivateVideoCallViewModel,
    private val callId: String
) : FlowCollector<List<FirebaseInStreamChatMessage>> {

    override suspend fun emit(messages: List<FirebaseInStreamChatMessage>) {

        val uiList = mutableListOf<LiveStreamMessageItemData>()

        messages.forEach { message ->

            when {

                // The match here is exact and case-sensitive, so a type differing only in case
                // falls through every branch and is dropped.
                message.type == MessageType.TEXT.value -> {
                    uiList.add(
                        LiveStreamMessageItemData(
                            name = message.senderName,
                            message = message.content,
                            messageType = message.type,
                            image = message.senderAvatar,
                            alpha = 1.0f
                        )
                    )
                }

                message.type == MessageType.GIFT.value -> {
                    // If a gift message has no gift, giftImage and giftPrice are left null.
                    uiList.add(
                        LiveStreamMessageItemData(
                            name = message.senderName,
                            message = message.content,
                            messageType = message.type,
                            image = message.senderAvatar,
                            alpha = 1.0f,
                            giftImage = message.gift?.giftImage,
                            giftPrice = message.gift?.coinAmount
                        )
                    )
                }

                message.type == MessageType.SYSTEM.value -> {

                    // Only items already added from this same snapshot are checked. For example,
                    // three system messages reading "X joined" in one snapshot yield one item.
                    val isDuplicate = uiList.any {
                        it.messageType == MessageType.SYSTEM.value &&
                                it.message == message.content
                    }

                    // Inside this branch the type already equals SYSTEM exactly, so this is true
                    // and the skip depends on isDuplicate alone.
                    val isSystemType =
                        message.type.equals(MessageType.SYSTEM.value, true)

                    // return@forEach skips only this message, and the loop continues with the next
                    // one.
                    if (isSystemType && isDuplicate) return@forEach

                    uiList.add(
                        LiveStreamMessageItemData(
                            name = message.senderName,
                            message = message.content,
                            messageType = message.type,
                            image = message.senderAvatar,
                            alpha = 1.0f
                        )
                    )
                }
            }
        }

        // The whole list is replaced in one commit, so the state never holds a partly built list.
        viewModel.commit { current ->
            current.copy(messageList = uiList.toMutableStateList())
        }

        SalsaLogger.d("CJ", "Chat updated with ${uiList.size} messages for $callId")
    }
}
