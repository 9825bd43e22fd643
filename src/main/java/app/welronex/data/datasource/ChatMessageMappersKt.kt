/*
 * Converts a locally stored private chat message entity into the socket ChatMessage model.
 * toChatMessage, the only public function, copies the scalar fields directly. It hands the nested
 * content, media, gift and premium-message entities to private converters. Gift, premium message
 * and media stay null when their entity is null.
 */
package app.welronex.data.datasource

import app.welronex.model.local.feature.chat.PrivateChatGiftDetailsEntity
import app.welronex.model.local.feature.chat.PrivateChatMediaEntity
import app.welronex.model.local.feature.chat.PrivateChatMessageContentEntity
import app.welronex.model.local.feature.chat.PrivateChatMessageListEntity
import app.welronex.model.local.feature.chat.PrivateChatPremiumMessageEntity
import app.welronex.model.socket.GiftData
import app.welronex.model.socket.Media
import app.welronex.model.socket.PremiumMessage
import app.welronex.model.socket.chat.ChatMessage
import app.welronex.model.socket.chat.Content

import unnamed.MediaType

/**
 * Identifiers, type and timestamps pass through unchanged; only the nested entities are converted.
 */
fun PrivateChatMessageListEntity.toChatMessage() = ChatMessage(
    id = id,
    chatId = chatId,
    senderId = senderId,
    type = type,
    content = content.toContent(),
    giftDetails = giftDetails?.toSocketGift(),
    premiumMessage = premiumMessageEntity?.toSocketPremiumMessage(),
    createdAt = createdAt,
    updatedAt = updatedAt
)

private fun PrivateChatMessageContentEntity.toContent() = Content(
    text = text,
    media = privateChatMedia?.toMedia()
)

/**
 * The stored type value is turned back into a MediaType through MediaType.fromValue.
 */
private fun PrivateChatMediaEntity.toMedia() = Media(
    type = MediaType.fromValue(type),
    url = url
)

private fun PrivateChatGiftDetailsEntity.toSocketGift() = GiftData(
    giftId = giftId,
    giftName = giftName,
    coinAmount = coinAmount,
    giftImage = giftImage,
    giftEffect = giftEffect
)

/**
 * The premium entity keeps its media as a single value, so it is always wrapped as an IMAGE Media.
 */
private fun PrivateChatPremiumMessageEntity.toSocketPremiumMessage() = PremiumMessage(
    giftId = giftId,
    media = Media(MediaType.IMAGE, media),
    giftName = giftName,
    coinAmount =coinAmount,
    giftImage = giftImage,
    giftEffect = giftEffect
)
