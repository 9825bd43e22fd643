/*
 * Rebuilds the view-model's message list from each full chat snapshot. Repeated "Started watching"
 * texts and repeated "Followed" gifts from the same sender are shown once, and any free gift
 * raises a local gift overlay flag. A Ref.IntRef counter shared with the caller must persist
 * between emissions. It marks how many messages were already handled, so coin and diamond stats
 * grow only from messages past that position. The code assumes each emission is the whole history
 * in a stable order.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.composeui.components.LiveStreamMessageItemData
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.socket.MessageType

import com.example.logger.SalsaLogger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class StreamChatCollector(
    private val model: LiveStreamBroadcastViewModel,
    private val lastProcessedCount: Ref.IntRef
) : FlowCollector<List<FirebaseInStreamChatMessage>> {
    override suspend fun emit(value: List<FirebaseInStreamChatMessage>) {

        // Rebuild the displayed message list from the full chat history
        model.messageList.clear()

        value.forEach { item ->
            if (item.type.equals(MessageType.TEXT.value, ignoreCase = true)) {
                // Prevent duplicate "Started watching" messages from the same user
                val isStartedWatching = item.content == "Started watching"
                // Duplicates are checked only against entries already added in this pass. If a
                // sender posts "Started watching" twice, the first is kept and the second is
                // dropped.
                val senderId = item.senderId

                // Check if this user already has a "Started watching" message
                val hasStartedWatching = model.messageList.any {
                    // Text duplicates match on userId with the exact, case-sensitive phrase. Gifts
                    // instead match on sender name with a case-insensitive substring.
                    it.userId == senderId && it.message == "Started watching"
                }

                // Only add if it's not a duplicate "Started watching"
                if (!isStartedWatching || !hasStartedWatching) {
                    model.messageList.add(
                        LiveStreamMessageItemData(
                            name = item.senderName ?: "",
                            message = item.content ?: "",
                            messageType = item.type ?: "",
                            image = item.senderAvatar ?: "",
                            alpha = 1f,
                            userId = senderId
                        )
                    )
                }
            } else if (item.type.equals(MessageType.GIFT.value, ignoreCase = true)) {
                // Prevent duplicate "Followed" messages from the same user
                val isFollowedMessage = item.content.contains("Followed", ignoreCase = true)
                // Gift entries are stored without a userId, so this check relies on the sender
                // name.
                val userAlreadyFollowed = model.messageList.any {
                    it.name == item.senderName && it.message.contains("Followed", ignoreCase = true)
                }

                // Only add gift message if it's not a duplicate "Followed" or user hasn't followed yet
                if (!isFollowedMessage || !userAlreadyFollowed) {
                    model.messageList.add(
                        LiveStreamMessageItemData(
                            name = item.senderName ?: "",
                            message = item.content ?: "",
                            messageType = item.type ?: "",
                            image = item.senderAvatar ?: "",
                            alpha = 1f,
                            giftImage = item.gift?.giftImage,
                            giftPrice = item.gift?.coinAmount
                        )
                    )
                }

                // Check for free gift
                if (item.gift?.giftName.equals("Free", ignoreCase = true)) {
                    // Because the full history is replayed, this sets the flag on every emission
                    // that still contains a free gift. Nothing here resets it.
                    model.commit {
                        copy(
                            showGiftOverlayBYLocal = true
                        )
                    }
                }
            }
        }

        // Only messages not seen before update the coin/diamond stats
        val newItems = value.drop(lastProcessedCount.element)

        // New messages are found by position. If the count was 5 and the snapshot has 7, only the
        // 6th and 7th are examined. A list that shrinks or reorders makes this count wrong.
        newItems.forEach { item ->
            if (item.type.equals(MessageType.GIFT.value, ignoreCase = true)) {
                val isFollowedMessage =
                    item.content.contains("Followed", ignoreCase = true)
                val coinAmount = item.gift?.coinAmount ?: 0

                // "Followed" gifts and gifts worth zero coins leave the stats unchanged.
                if (!isFollowedMessage && coinAmount > 0) {
                    // State is read again for each gift, so several new gifts in one snapshot
                    // accumulate.
                    val updatedCoins =
                        (model.state.value.streamStat.coinEarned
                            ?: 0) + coinAmount
                    // Integer division, so 95 coins plus 20 gives 115 coins and 11 diamonds.
                    val updatedDiamonds = updatedCoins / 10

                    model.commit {
                        copy(
                            streamStat = streamStat.copy(
                                coinEarned = updatedCoins,
                                diamondEarned = updatedDiamonds
                            )
                        )
                    }

                    SalsaLogger.d(
                        "YR",
                        "\uD83C\uDF81 NEW gift! +$coinAmount coins \u2192 coins=$updatedCoins, diamonds=$updatedDiamonds"
                    )

                    // Refresh the stream stats from the API
                    model.state.value.firebaseStreamData?.streamId?.let { streamId ->
                        model.getStreamStat(streamId)
                    }
                }
            }
        }

        // Stored only after the stats pass, so the next emission starts from this snapshot's end.
        // It is set to the size even when the list shrank.
        lastProcessedCount.element = value.size

    }
}
