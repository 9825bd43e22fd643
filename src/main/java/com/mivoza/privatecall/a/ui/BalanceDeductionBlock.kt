/*
 * Bills a private video call per minute by watching the call's running duration and deciding, on
 * each emitted duration, whether to show the paywall, unlock paid time, deduct coins or start a
 * disconnect countdown. Invoking the block reads the call and caller ids from the view model state
 * and then starts one collector on the call's duration flow. Each tick reads the shared view model
 * state and also reads and writes the view model's lastDeductionAtSecond, so the paid start
 * second, the immediate-deduction flag and the last deducted second carry across ticks. The
 * branches run in a fixed order, and the first one that acts ends handling of that tick.
 */
package com.mivoza.privatecall.a.ui

import androidx.lifecycle.viewModelScope
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.state.PrivateVideoCallState
import io.getstream.video.android.core.Call
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BalanceDeductionBlock(
    private val viewModel: PrivateVideoCallViewModel,
    private val call: Call,
    private val ratePerMinute: Int,

) {
    /**
     * Nothing is collected unless both ids are present; each call to invoke launches a further
     * collector.
     */
    operator fun invoke() {
        // Strips a leading "default:" from the id, so "default:abc" becomes "abc", and an id
        // without that prefix is kept as it is.
        val callId = viewModel.state.value.id
            ?.removePrefix("default:")

        if (callId == null) {
            SalsaLogger.e("PAYFLOW", "startBalanceDeduction abort: callId null")
            return
        }

        val receiverId = viewModel.state.value.callerId

        if (receiverId == null) {
            SalsaLogger.e("PAYFLOW", "startBalanceDeduction abort: receiverId null")
            return
        }



        // The collector runs in the view model's scope, so it stops when that scope is cancelled.
        viewModel.viewModelScope.launch {

            SalsaLogger.d("PAYFLOW", "Collector attached to call.state.duration")

            // With collectLatest, a new duration value cancels any still-suspended handling of the
            // previous one, and each return below ends only the current tick.
            call.state.duration.collectLatest { totalDuration ->

                // --------------------------------
                // LEVEL 1 — SECOND TRACING
                // --------------------------------

                val elapsedSeconds = totalDuration?.inWholeSeconds ?: 0L

                val currentUser = viewModel.state.value.currentUser

                viewModel.state.value.walletInfo.second?.coinBalance
                currentUser?.useReceiverBalance

                // If these state values are null, toString turns them into the text "null" for the
                // analytics calls.
                val stateReceiverId = viewModel.state.value.receiverId.toString()
                val receiverName = viewModel.state.value.receiverName.toString()

                SalsaLogger.d(
                    "PAYFLOW_TICK",
                    "tick seconds=$elapsedSeconds" +
                            " paidStart=${viewModel.state.value.paidStartSecond}" +
                            " paywall=${viewModel.state.value.isPaywallVisible}" +
                            " paidUnlocked=${viewModel.state.value.isPaidUnlocked}"
                )

                // --------------------------------
                // FREE WINDOW PROTECTION
                // --------------------------------

                val freeEnd = viewModel.shouldShowPaywallNow(elapsedSeconds, ratePerMinute)

                // When the view model reports that the paywall is due, the free call is tracked
                // and the paywall is shown, and no billing happens on this tick.
                if (freeEnd ) {

                    SalsaLogger.d("PAYFLOW", "PAYWALL_TRIGGER at seconds=$elapsedSeconds")

                    AnalyticsTracker.trackFreeCallCompleted(
                        currentUser?.id?.toString() ?: "" ,
                        currentUser?.name ?: "",
                        stateReceiverId,
                        receiverName ,
                    )

                    viewModel.onEvent(PrivateVideoCallEvent.ShowPaywall(call,  "Free window ended"))

                    return@collectLatest
                }

                // --------------------------------
                // AUTO UNLOCK CHECK
                // --------------------------------

                if (viewModel.state.value.paidStartSecond == null &&
                    elapsedSeconds >= viewModel.state.value.freeCallDurationSeconds
                ) {

                    // This runs only while paidStartSecond is null. For example, with a 60-second
                    // free window and enough balance, the tick at second 60 sets paidStartSecond
                    // to 60 and deducts the first minute at once.
                    if (viewModel.canDeduct(ratePerMinute)) {

                        SalsaLogger.d("PAYFLOW", "Auto unlock — user has sufficient balance at second=$elapsedSeconds")

                        viewModel.commit { copy(isPaidUnlocked = true, paidStartSecond = elapsedSeconds) }

                        viewModel.lastDeductionAtSecond = elapsedSeconds

                        viewModel.deductCoins(callId, receiverId, ratePerMinute)

                        return@collectLatest
                    }
                }

                // --------------------------------
                // DEDUCTION BLOCK
                // --------------------------------

                val paidStartSecond = viewModel.state.value.paidStartSecond

                if (paidStartSecond == null) {
                    SalsaLogger.d("PAYFLOW", "No paidStartSecond yet — skipping deduction")
                    return@collectLatest
                }

                // FIRST MINUTE DEDUCTION

                if (viewModel.state.value.needsImmediateDeduction) {

                    SalsaLogger.d("PAYFLOW", "Immediate first-minute deduction at second=$elapsedSeconds")

                    // The flag is cleared before deducting so that the next tick does not charge
                    // the first minute again.
                    viewModel.commit { copy(needsImmediateDeduction = false) }

                    viewModel.lastDeductionAtSecond = elapsedSeconds

                    viewModel.deductCoins(callId, receiverId, ratePerMinute)

                    return@collectLatest
                }

                // Seconds since paid time began, for example elapsed 180 with paidStartSecond 60
                // gives 120, which falls on a minute boundary.
                val paidElapsedSeconds =
                    elapsedSeconds - paidStartSecond

                if(paidElapsedSeconds <= 0){

                    SalsaLogger.d("PAYFLOW", "paidElapsed <= 0 — skip")
                    return@collectLatest

                }

                // RECURRING MINUTE BOUNDARY

                if (paidElapsedSeconds % 60 == 0L) {

                    // --------------------------------
                    // DUPLICATE GUARD (VERY IMPORTANT)
                    // --------------------------------

                    if (elapsedSeconds == viewModel.lastDeductionAtSecond) {

                        SalsaLogger.d("PAYFLOW", "Duplicate boundary emission ignored at second=$elapsedSeconds")

                        return@collectLatest
                    }

                    // The boundary second is recorded before deducting, so a repeated emission of
                    // the same second hits the guard above.
                    viewModel.lastDeductionAtSecond = elapsedSeconds

                    // For 120 paid seconds this gives cycle 2.
                    val minuteIndex = paidElapsedSeconds / 60

                    SalsaLogger.d("PAYFLOW", "Deduction cycle=$minuteIndex starting")

                    AnalyticsTracker.trackPaidCallUnlocked(
                        currentUser?.id?.toString() ?: "",
                        currentUser?.name ?: "",
                        stateReceiverId,
                        receiverName,
                        ratePerMinute
                    )

                    // A deduction is refused only when the balance cannot cover the rate and the
                    // paywall is not already showing.
                    if (!viewModel.canDeduct(ratePerMinute) &&
                        !viewModel.state.value.isPaywallVisible
                    ) {

                        viewModel.handleInsufficientBalance()

                        return@collectLatest
                    }

                    viewModel.deductCoins(callId, receiverId, ratePerMinute)
                }

                // --------------------------------
                // DISCONNECT COUNTDOWN
                // --------------------------------

                if (paidElapsedSeconds % 60 == 50L &&
                    viewModel.calculateAvailableMinutes(ratePerMinute) == 0
                ) {

                    // At 50 seconds into a paid minute with no minutes left to buy, the countdown
                    // runs from 10 to 1, one second apart. For example, paidStartSecond 60 and
                    // elapsed 170 give 110 paid seconds, which leaves 50 over the minute. It is a
                    // separate coroutine, so a new tick does not cancel it.
                    viewModel.viewModelScope.launch {

                        for (i in 10 downTo 1) {

                            viewModel._disconnectCountdown.value = i

                            delay(1000L)
                        }

                        // The countdown is cleared after the last second.
                        viewModel._disconnectCountdown.value = null
                    }
                }
            }
        }
    }
}
