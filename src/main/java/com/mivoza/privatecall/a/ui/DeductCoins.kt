/*
 * Bills a minute of call time through deductCoinBalanceUseCase. On success it writes the returned
 * balance into walletInfo and then records amount as coins spent. On error it logs and calls
 * handleInsufficientBalance. Loading does nothing.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.network.Resource
import app.welronex.model.remote.privatecallresponse.DeductCoinBalanceRequest
import app.welronex.model.remote.privatecallresponse.DeductCoinBalanceResponse

import com.example.logger.SalsaLogger

import kotlin.Pair

suspend fun PrivateVideoCallViewModel.deductCoins(callId: String, receiverId: String, amount: Int) {
    // Every request bills 60 seconds whatever amount is, and amount is used only in the spend
    // record after success.
    val request = DeductCoinBalanceRequest(
        callId = callId,
        seconds = 60
    )
    when (val result = deductCoinBalanceUseCase(request)) {
        is Resource.Loading -> {
        }

        is Resource.Success -> {
            SalsaLogger.d("CJ", "Coins deducted successfully: ${result.data}")
            val balance = result.data as DeductCoinBalanceResponse
            val newBalance = Integer.parseInt(balance.balance)
            commit {
            // When walletInfo.second is null, the pair becomes (true, null) and the new balance is
            // not kept.
            copy(
                walletInfo = Pair(true, this@deductCoins.state.value.walletInfo.second?.copy(
                    coinBalance = newBalance
                )),
            )
            }
            privateCallFirebaseRepository.updateCoinSpent(callId, receiverId, amount)
        }

        is Resource.Error -> {
            SalsaLogger.e("CJ", "Failed to deduct coins: ${result.message}")
            handleInsufficientBalance()
        }
    }
}
