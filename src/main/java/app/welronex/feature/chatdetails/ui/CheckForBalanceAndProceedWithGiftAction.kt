/*
 * Decides whether a gift can be paid for. If there are too few coins, it fetches coin bundles and
 * flags the shortfall. Otherwise it unlocks premium content for the message.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.feature.chatdetails.state.ChatDetailsState
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.wallet.WalletEntity

import com.example.logger.SalsaLogger

internal suspend fun ChatDetailsViewModel.checkForBalanceAndProceedWithGiftAction(
    selectedGiftPrice: Int, messageId: String, gift: GiftEntity
) {
    val myState = state.value as ChatDetailsState
    val wallet = myState.walletInfo.second as WalletEntity?
    val walletBalance = wallet?.coinBalance ?: 0
    val senderId = myState.senderUser?.id
    val receiverId = (myState.receiver.second as UserEntity?)?.id
    SalsaLogger.d("TAG", "sendGift: checking balance... Wallet=$walletBalance, Gift=$selectedGiftPrice")
    if (walletBalance < selectedGiftPrice) {
        getCoinBundles()
        commit {
            copy(isInsufficientBalance = true)
        }
    } else {
        // The unlock is skipped when the sender and receiver ids are equal, and that includes the
        // case where both are null.
        if (senderId != receiverId) {
            unlockPremiumForMessage(messageId, gift)
        }
    }
}
