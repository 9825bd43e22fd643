/*
 * Turns each Resource emitted while sending a gift into state changes on the private call view
 * model. Loading clears isGiftSent. Success marks the gift sent, adds its price to coins spent,
 * lowers the cached wallet balance, posts a GIFT message to the stream and records an analytics
 * event. Error clears isGiftSent and then shows either the insufficient-coin popup or a snackbar.
 * The gift and the state snapshot are fixed when the collector is built, while the wallet and
 * receiver fields are read live from viewModel.state.
 */
package com.mivoza.privatecall.videocall.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.socket.GiftData
import app.welronex.model.socket.MessageType

import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallState
import com.mivoza.privatecall.a.ui.PrivateVideoCallViewModel

import kotlinx.coroutines.flow.FlowCollector

class SendGiftCollector(
    private val viewModel: PrivateVideoCallViewModel,
    private val gift: GiftEntity,
    private val state: PrivateVideoCallState
) : FlowCollector<Resource<GiftEntity>>{
    override suspend fun emit(value: Resource<GiftEntity>) {
        when (value) {
            is Resource.Loading -> {

                SalsaLogger.d("GiftFlow", "\u23f3 Gift sending in progress...")
                // Reset on Loading so that a true flag left by an earlier send does not read as
                // this gift having gone through.
                viewModel.commit { copy(isGiftSent = false) }

            }

            is Resource.Success -> {
                SalsaLogger.d("GiftFlow", "\u2705 Gift sent successfully \u2192 Response=${value.data}")

                // A success also dismisses any insufficient-coin popup left from an earlier failed
                // attempt.
                viewModel.commit { copy(isGiftSent = true, isPopUpInsufficientCoin = false) }

                // Add the gift price to the coins spent
                viewModel.updateCoinSpent(gift.giftPrice)

                // walletInfo is a pair whose second item is cast to WalletEntity; if it is null or
                // another type, the balance is null and the whole local wallet update is skipped.
                val oldBalance = (viewModel.state.value.walletInfo.second as? WalletEntity)?.coinBalance
                oldBalance?.let {
                    // Clamped at zero: with a balance of 30 and a price of 50 the stored balance
                    // becomes 0, not -20.
                    val newBalance = (it - gift.giftPrice).coerceAtLeast(0)

                    SalsaLogger.d("GiftFlow", "\ud83d\udcb0 Wallet updated \u2192 old=$it, new=$newBalance")

                    // Rebuilds walletInfo with true as its first item and a copy of the current
                    // WalletEntity that changes only coinBalance.
                    viewModel.commit {
                        copy(
                            walletInfo = true to (viewModel.state.value.walletInfo.second as? WalletEntity)?.copy(coinBalance = newBalance)
                        )
                    }


                }

                // Send the gift message to the stream
                SalsaLogger.d("GiftFlow", "\ud83d\udce4 Sending gift message to stream \u2192 ${gift.giftName} (${gift.giftPrice})")
                // Content is empty because the gift details travel in GiftData, with the id sent
                // as a string.
                viewModel.sendMessageToStreamGift(
                    content = "",
                    type = MessageType.GIFT,
                    giftEntity = GiftData(
                        gift.id.toString(),
                        gift.giftName,
                        gift.giftPrice,
                        gift.giftImage
                    )
                )
                // Balance as read before the local wallet update
                val balanceBefore = oldBalance ?: 0
                // Before and after come from the balance read earlier, not from the clamped value,
                // so after can be negative: with no WalletEntity, before is 0 and after is minus
                // the gift price.
                AnalyticsTracker.trackGiftSentEvent(
                    userId = state.currentUser!!.id.toString(),
                    userName = state.currentUser!!.username ?: "",
                    creatorId = viewModel.state.value.receiverId.toString(),
                    creatorName = viewModel.state.value.receiverName ?: "",
                    giftId = gift.id.toString(),
                    coinAmount = gift.giftPrice,
                    giftSent = true,
                    sourceScreen = "Private Call Gift",
                    coinBalanceBefore = balanceBefore.toFloat(),
                    coinBalanceAfter = (balanceBefore - gift.giftPrice).toFloat()
                )
            }

            is Resource.Error -> {
                SalsaLogger.e(
                    "GiftFlow",
                    "\u274c Gift send failed \u2192 code=${value.code}, message=${value.message}"
                )
                viewModel.commit { copy(isGiftSent = false) }

                // Only code 400 leads to the popup; every other error shows the server message in
                // a snackbar.
                if (value.code == 400) {
                    SalsaLogger.w("GiftFlow", "\u26a0\ufe0f API returned insufficient balance (400)")
                    viewModel.commit { copy(isPopUpInsufficientCoin = true) }
                } else {
                    viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
                }
            }
        }

    }
}
