/*
 * Writes the receiver's name, avatar, username and per-minute rate, both caller ids and both
 * balance flags into the private video call state in one commit. It logs the inputs just before
 * writing them.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.BaseViewModel

import com.example.logger.SalsaLogger

internal class ReceiverDataUpdate(
    private val baseViewModel: BaseViewModel<*, *>,
    private val name: String,
    private val url: String,
    private val ratePerMin: Int,
    private val username: String,
    private val callerId: String,
    private val receiverUseReceiverBalance: Boolean,
    private val callerUseReceiverBalance: Boolean,
    private val viewModel: PrivateVideoCallViewModel,
    private val callerIdReceiver: String
) {
    /**
     * Sets the receiver's display data, rate, caller ids and balance flags into state.
     */
    fun run() {
        baseViewModel.state.value
        SalsaLogger.d(
            "YRState",
            "setReceiverData: name: $name, url: $url, ratePerMin: $ratePerMin  userName $username calledId $callerId // $receiverUseReceiverBalance // callerbal $callerUseReceiverBalance"
        )
        // callerId and callerIdReceiver arrive as separate inputs and are stored separately;
        // neither is derived from the other.
        viewModel.commit {
            // All eight fields are set in a single copy call, and any state field not named here
            // keeps its current value.
            copy(
                receiverName = name,
                receiverAvatar = url,
                receiverUserName = username,
                ratePerMin = ratePerMin,
                callerId = callerId,
                callerIdReceiver = callerIdReceiver,
                callerUseReceiverBalance = callerUseReceiverBalance,
                receiverUseReceiverBalance = receiverUseReceiverBalance
            )
        }
    }
}
