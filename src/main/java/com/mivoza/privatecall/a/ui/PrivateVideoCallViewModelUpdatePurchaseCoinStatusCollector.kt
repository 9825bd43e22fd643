/*
 * Turns each result of the purchase status update into UI effects: an error shows a snackbar,
 * loading is ignored, and success refreshes the wallet and unlocks the paid call.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import io.getstream.video.android.core.StreamVideo
import kotlinx.coroutines.flow.FlowCollector

class PrivateVideoCallViewModelUpdatePurchaseCoinStatusCollector(viewModel: PrivateVideoCallViewModel) : FlowCollector<Resource<BaseResponse>> {


    private val viewModel = viewModel


    override suspend fun emit(value: Resource<BaseResponse>) {
        when (value) {
            is Resource.Error -> {
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
            is Resource.Loading -> {

            }
            is Resource.Success -> {
                viewModel.getWalletInfo()
                // Uses the active call of the running video client, if there is one; elapsed time
                // counts whole seconds, so 95.7 s gives 95, and it is 0 when no call exists.
                val call = StreamVideo.instanceOrNull()?.state?.activeCall?.value
                    val elapsed =
                        call?.state?.duration?.value?.inWholeSeconds ?: 0L
                call?.let { call ->
                    viewModel.onEvent(PrivateVideoCallEvent.PaidUnlocked(
                        call,
                        elapsed
                    ))
                }
                // Sent even when no call was found and no unlock event fired.
                viewModel.sendEvent(UiEvent.Success)
            }
        }
    }
}
