/*
 * Rebuilds the view model's chat message list from each full snapshot of stream chat messages.
 * Text and gift messages become display items, and gifts also carry an image and coin price.
 * Messages of any other type are dropped.
 */
package com.welronex.guest.activity.ui

import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.socket.MessageType

import kotlinx.coroutines.flow.FlowCollector

internal class StreamChatCollector(
    private val model: GuestLiveStreamViewModel,
) : FlowCollector<List<FirebaseInStreamChatMessage>> {
    override suspend fun emit(value: List<FirebaseInStreamChatMessage>) {
        // Each emission carries the whole message list, so clearing first stops earlier snapshots
        // from being appended twice.
        model.messageList.clear()
        value.forEach { message ->
            when (message.type.lowercase()) {
                MessageType.TEXT.value -> {
                    val isGreeting = message.content == "Started watching"
                    val alreadyGreeted = model.messageList.any { it.name == message.senderName && it.message == "Started watching" }

                    // A repeated "Started watching" greeting from the same sender name is skipped,
                    // so the first one stays and each sender shows one greeting per snapshot.
                    if (isGreeting && alreadyGreeted) {
                        return@forEach
                    }
                    model.messageList.add(
                        LiveStreamMessageItemData(
                            name = message.senderName,
                            message = message.content,
                            messageType = message.type,
                            image = message.senderAvatar,
                            1.0f
                        )
                    )
                }
                // The gift is optional, and a missing gift leaves giftImage and giftPrice null.
                MessageType.GIFT.value -> {
                    model.messageList.add(
                        LiveStreamMessageItemData(
                            name = message.senderName,
                            message = message.content,
                            messageType = message.type,
                            image = message.senderAvatar,
                            1.0f,
                            giftImage = message.gift?.giftImage,
                            giftPrice = message.gift?.coinAmount,
                        )
                    )
                }
            }
        }
    }
}
