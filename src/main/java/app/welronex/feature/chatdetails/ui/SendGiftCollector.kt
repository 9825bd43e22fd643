/*
 * Turns each state of a send-gift request into view-model updates. Loading and error clear the
 * sent flag through the commit objects. Success marks the gift sent, forwards a gift chat message
 * and records an analytics event with locally estimated balances. An HTTP 400 error also sets the
 * insufficient-balance flag, and any other error shows a snackbar. sendGiftInlined builds one
 * instance per request with the gift, sender and receiver, and collects the use case's flow with
 * it.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.socket.GiftData

import com.example.analytics.AnalyticsTracker

import kotlinx.coroutines.flow.FlowCollector

internal class SendGiftCollector(
    private val viewModel: ChatDetailsViewModel,
    private val gift: GiftEntity,
    private val sender: UserEntity,
    private val receiver: UserEntity
) : FlowCollector<Resource<GiftEntity>> {
    override suspend fun emit(value: Resource<GiftEntity>) {
        when (value) {
            is Resource.Loading -> viewModel.commit(SendGiftCommitLoading)

            is Resource.Success -> {
                viewModel.commit(SendGiftCommitSuccess)
                // The wallet is the second element of the walletInfo pair in the current state,
                // and a missing wallet counts as a balance of 0.
                val wallet = viewModel.state.value.walletInfo.second

                val balanceBefore = wallet?.coinBalance ?: 0
                // The after-balance is computed here, not read back from the server. For example,
                // 120 coins before and a 50-coin gift gives 70, and with no wallet it is 0 - 50 =
                // -50.
                val balanceAfter = balanceBefore - gift.giftPrice

                // The success state is committed before the gift fields are handed to
                // sendMessageGift as GiftData.
                viewModel.sendMessageGift(
                    GiftData(
                        giftId = gift.id.toString(),
                        giftName = gift.giftName,
                        giftImage = gift.giftImage,
                        coinAmount = gift.giftPrice
                    )
                )
                AnalyticsTracker.trackGiftSentEvent(
                    userId = sender.id.toString(),
                    userName = sender.username ?: "",
                    creatorId = receiver.id.toString(),
                    creatorName = receiver.name ?: "",
                    giftId = gift.id.toString(),
                    coinAmount = gift.giftPrice,
                    giftSent = true,
                    sourceScreen = "Private Chat",
                    coinBalanceBefore = balanceBefore.toFloat(),
                    coinBalanceAfter = balanceAfter.toFloat()
                )

            }

            is Resource.Error -> {
                viewModel.commit(SendGiftCommitError)

                // SendGiftCommitError has already cleared isGiftSent, so a 400 only adds the
                // insufficient-balance flag, and every other code shows the error message instead.
                if (value.code == 400) {
                    viewModel.commit(SendGiftCommitBadRequest)
                } else {
                    viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
                }
            }
        }
    }
}
