/*
 * Stores a call-request response in the private video call state through the view model's commit,
 * then logs that response.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.model.remote.firebase.CallRequestResponse

import com.example.logger.SalsaLogger
import com.mivoza.privatecall.a.state.PrivateVideoCallState

internal class CallRequestStateUpdate(
    private val baseViewModel: BaseViewModel<*, *>,
    private val viewModel: PrivateVideoCallViewModel,
    private val callRequestResponse: CallRequestResponse
) {
    /** Updates [PrivateVideoCallState] with the given [callRequestResponse]. */
    fun run() {
        baseViewModel.state.value
        viewModel.commit {
            // Only callRequestResponse is replaced here; every other state field keeps its current
            // value through copy.
            copy(
                callRequestResponse = callRequestResponse
            )
        }
        SalsaLogger.d("KEY_RATE_PER_MIN", "line no 522 PrivateVideoCallerViewModel ,  $callRequestResponse")
    }
}
