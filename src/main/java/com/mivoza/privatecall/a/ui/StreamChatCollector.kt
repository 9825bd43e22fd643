/*
 * Mirrors each Firebase chat snapshot into the view model's messageList, which is changed in place
 * rather than committed through state. Every emit clears the list and refills it in snapshot
 * order. After each emit, the list holds exactly that snapshot's text and gift messages. Every
 * other type, including system messages, is dropped.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.socket.MessageType
import kotlinx.coroutines.flow.FlowCollector

class StreamChatCollector(
    private val viewModel: PrivateVideoCallViewModel
) : FlowCollector<List<FirebaseInStreamChatMessage>> {

    override suspend fun emit(firebaseMessages: List<FirebaseInStreamChatMessage>) {

        // Clearing first keeps items from earlier snapshots from piling up, because the list is
        // rebuilt from the current snapshot alone.
        viewModel.messageList.clear()

        // Types match without regard to case here, so "text" and "TEXT" both give a text item.
        firebaseMessages.forEach { fireMsg ->

            when {

                // ------------------------
                // TEXT MESSAGE
                // ------------------------
                fireMsg.type.equals(MessageType.TEXT.value, true) -> {

                    // Null name, content, avatar or type become empty strings. Only text items
                    // carry senderId as userId.
                    viewModel.messageList.add(
                        LiveStreamMessageItemData(
                            name = fireMsg.senderName ?: "",
                            message = fireMsg.content ?: "",
                            image = fireMsg.senderAvatar ?: "",
                            messageType = fireMsg.type ?: "",
                            alpha = 1.0f,
                            userId = fireMsg.senderId
                        )
                    )
                }

                // ------------------------
                // GIFT MESSAGE
                // ------------------------
                fireMsg.type.equals(MessageType.GIFT.value, true) -> {

                    viewModel.messageList.add(
                        LiveStreamMessageItemData(
                            name = fireMsg.senderName ?: "",
                            message = fireMsg.content ?: "",
                            image = fireMsg.senderAvatar ?: "",
                            messageType = fireMsg.type ?: "",
                            alpha = 1.0f,
                            giftImage = fireMsg.gift?.giftImage,
                            giftPrice = fireMsg.gift?.coinAmount
                        )
                    )
                }
            }
        }
    }
}
