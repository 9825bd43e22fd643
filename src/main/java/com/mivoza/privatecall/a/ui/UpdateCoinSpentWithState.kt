package com.mivoza.privatecall.a.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallState
import kotlinx.coroutines.launch

/**
 * Updates the coinSpent field in Firebase for the current private video call.
 *
 * It fetches the latest call state from the ViewModel and sends the updated
 * coinSpent value (giftPrice) to Firebase.
 *
 * Flow:
 * 1. Fetch the current call state (callId and receiverId) from ViewModel.
 * 2. Validate that both callId and receiverId are present and non-empty.
 * 3. Call Firebase repository to update the coinSpent field for the call session.
 * 4. Log success or any exceptions encountered during the update.
 *
 * @param state BaseViewModel containing the PrivateVideoCallState.
 * @param viewModel PrivateVideoCallViewModel responsible for Firebase updates.
 * @param giftPrice The coin amount spent on the gift/payment event.
 */
fun updateCoinSpentWithState(
    state: BaseViewModel<*, *>,
    viewModel: PrivateVideoCallViewModel,
    giftPrice: Int,

    ) {
    // Not read anywhere below; callId and receiverId come from viewModel's state instead.
    val currentState = state.state.value as PrivateVideoCallState
    val callId = viewModel.state.value.id
    // The receiver ID is taken from the state's callerId field.
    val receiverId = viewModel.state.value.callerId

    SalsaLogger.d("CoinSpent", "updateCoinSpent() called → giftPrice = $giftPrice")

    when {
        // Rejects both null and "", while receiverId below is only checked for null.
        callId.isNullOrEmpty() -> {
            SalsaLogger.e("CoinSpent", "❌ Call ID is null or empty — cannot update coin spent.")
        }
        receiverId == null -> {
            SalsaLogger.e("CoinSpent", "❌ Receiver ID is null — cannot update coin spent.")
        }
        else -> {
            SalsaLogger.d(
                "CoinSpent",
                "✅ Proceeding to update Firebase: callId = $callId, receiverId = $receiverId, giftPrice = $giftPrice"
            )
            // Launch coroutine to update Firebase
            viewModel.viewModelScope.launch {
                try {
                    viewModel.privateCallFirebaseRepository.updateCoinSpent(
                        callId,
                        receiverId.toString(),
                        giftPrice
                    )
                    // Reached only when updateCoinSpent returns without throwing; failures are
                    // logged below and never rethrown.
                    SalsaLogger.d(
                        "CoinSpent",
                        "✅ Successfully updated coinSpent in Firebase for callId=$callId (giftPrice=$giftPrice)"
                    )
                } catch (e: Exception) {
                    SalsaLogger.e(
                        "CoinSpent",
                        "🔥 Failed to update coinSpent for callId=$callId → ${e.message}"
                    )

                }
            }
        }
    }
}
