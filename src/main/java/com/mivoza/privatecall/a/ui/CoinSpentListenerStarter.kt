/*
 * Keeps the view model's coinSpent state in step with the coin-spent value that the Firebase
 * repository streams for one call. start() cancels any earlier listener job before it launches a
 * new one in viewModelScope, so a single listener writes coinSpent at a time.
 */
package com.mivoza.privatecall.a.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import com.mivoza.privatecall.a.state.PrivateVideoCallState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CoinSpentListenerStarter(
    private val baseViewModel: BaseViewModel<*, *>,
    private val viewModel: PrivateVideoCallViewModel,
    private val callId: String
) {

    fun start() {

        val state = baseViewModel.state.value as PrivateVideoCallState


        viewModel.coinSpentListenerJob?.cancel()

        viewModel.coinSpentListenerJob = viewModel.viewModelScope.launch {

            // collectLatest abandons handling of an older value when a newer one arrives, and a
            // null value is stored as 0.
            viewModel.privateCallFirebaseRepository
                .listenToCoinSpent(callId)
                .collectLatest { coinSpent ->

                    viewModel.commit { current ->
                        current.copy(coinSpent = coinSpent ?: 0L)
                    }
                }
        }
    }
}
