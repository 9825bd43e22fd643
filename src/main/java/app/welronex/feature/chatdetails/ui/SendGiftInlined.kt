/*
 * Checks that the sender and receiver are loaded and are different users, then builds a chat gift
 * request. It collects the send-gift use case's flow through SendGiftCollector. Each failed check
 * logs and returns early, and only the two missing-user cases show a snackbar. The call suspends
 * until the flow completes.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.remote.gift.request.SendGiftRequest

import com.example.logger.SalsaLogger

suspend fun sendGiftInlined(viewModel: ChatDetailsViewModel, gift: GiftEntity) {
    viewModel.state.value.let {

        val sender = viewModel.state.value.senderUser
        // receiver is a pair whose second element is cast to a nullable UserEntity. A value of any
        // other type throws ClassCastException.
        val receiver = (viewModel.state.value.receiver.second as UserEntity?)

        if (sender == null) {
            SalsaLogger.e("SendGift", "❌ senderUser is null")
            viewModel.sendEvent(UiEvent.ShowSnackBar("User not ready, please wait"))
            return@let
        }

        if (receiver == null) {
            SalsaLogger.e("SendGift", "❌ receiver is null")
            viewModel.sendEvent(UiEvent.ShowSnackBar("Receiver not ready, please wait"))
            return@let
        }

        // ✅ Prevent sending gift to yourself
        if (sender.id == receiver.id) {
            SalsaLogger.e("SendGift", "❌ sender == receiver")
            return@let
        }

        // chatId is null when no chat exists yet and is passed as is, with isChat still true.
        val chatId = viewModel.state.value.chatInfo?.chatId

        val request = SendGiftRequest(
            senderId = sender.id,
            receiverId = receiver.id,
            giftId = gift.id,
            chatId = chatId,
            isChat = true
        )

        viewModel.sendGiftsUseCase(request).collect(SendGiftCollector(viewModel, gift, sender, receiver))
    }
}
