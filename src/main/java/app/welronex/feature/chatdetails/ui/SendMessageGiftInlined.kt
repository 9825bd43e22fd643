/*
 * Writes a gift message into the private chat store, building the sender and receiver participants
 * from view-model state with zero or empty fallbacks. If the chat had no id yet, the id returned
 * by the repository is committed, the state is reset, and message loading and listening start on
 * that chat. On success it also records analytics and notifies the receiver. A failure is only
 * logged.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.firebase.privatechat.PrivateChatMessageGift
import app.welronex.model.remote.firebase.privatechat.PrivateChatParticipantEntity
import app.welronex.model.socket.GiftData

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger

suspend fun sendMessageGiftInlined(viewModel: ChatDetailsViewModel, giftDetails: GiftData?) {
    viewModel.state.value.let { state ->

        val chatId = viewModel.state.value.chatInfo?.chatId.orEmpty()
        // Missing sender fields become id 0L and empty strings, so the write goes ahead rather
        // than aborting.
        val sender = PrivateChatParticipantEntity(
            id = viewModel.state.value.senderUser?.id ?: 0L,
            username = viewModel.state.value.senderUser?.username ?: "",
            name = viewModel.state.value.senderUser?.name ?: "",
            avatar = viewModel.state.value.senderUser?.userSetting?.avatar ?: ""
        )
        val receiver = PrivateChatParticipantEntity(
            id = (viewModel.state.value.receiver.second as UserEntity?)?.id ?: 0L,
            username = (viewModel.state.value.receiver.second as UserEntity?)?.username ?: "",
            name = (viewModel.state.value.receiver.second as UserEntity?)?.name ?: "",
            avatar = (viewModel.state.value.receiver.second as UserEntity?)?.userSetting?.avatar ?: ""
        )


        // An empty chatId is sent when no chat exists yet. The Result's success value is taken as
        // the chat id.
        viewModel.privateChatFirebaseRepository
            .sendGiftMessageToPrivateChat(
                chatId,
                "Gift",
                sender,
                receiver,
                PrivateChatMessageGift(
                    giftId = giftDetails?.giftId ?: "",
                    giftName = giftDetails?.giftName ?: "",
                    giftImageUrl = giftDetails?.giftImage ?: "",
                    amount = giftDetails?.coinAmount ?: 0
                ),

                ).onSuccess { newChatId ->
                if (chatId.isEmpty()) {
                    // Only a first message in a new chat reaches this block. The new id is
                    // committed and the state reset before loading and listening start on
                    // newChatId.
                    viewModel.commit(GiftChatIdUpdate(newChatId))
                    viewModel.commit(GiftResetUpdate)
                    viewModel.getChatMessagesFromFirebase(newChatId)
                    viewModel.listenToPrivateChatMessages(newChatId)
                }

                // toString on a null value yields the text "null", so a missing user or gift
                // detail reaches analytics as that string, not as an empty one.
                AnalyticsTracker.trackPremiumMessageOpened(
                    userId = state.currentUser?.id.toString(),
                    userName = state.currentUser?.name.toString(),
                    creatorId = (viewModel.state.value.receiver.second as UserEntity?)?.id.toString(),
                    creatorName = (viewModel.state.value.receiver.second as UserEntity?)?.name.toString(),
                    coinAmount = giftDetails?.coinAmount.toString(),
                    giftId = giftDetails?.giftId.toString()
                )
                // Trigger notification after successful gift message send
                viewModel.sendNotification(
                    receiverId = (viewModel.state.value.receiver.second as UserEntity?)?.id ?: 0L,
                    title = "New Message from " + (state.senderUser?.name ?: ""),
                    message = "Sent you a gift",
                    imgUrl = viewModel.state.value.senderUser?.userSetting?.avatar ?: ""
                )


            }.onFailure {
                // Only logs. No state is committed and no snackbar is shown on failure.
                SalsaLogger.e("ChatSocket", "Failed to send gift message: ${it.message}")
            }


    }

}
