/*
 * Handles each state of the block request. Loading shows a spinner event. Success stores the new
 * blocked flag and signals success. An error shows its message in a snackbar.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal class BlockUnBlockUserCollector(
    private val viewModel: ChatDetailsViewModel,
    private val block: Boolean
) : FlowCollector<Resource<BaseResponse>> {

    override suspend fun emit(res: Resource<BaseResponse>) {
        when (res) {

            is Resource.Loading -> {
                viewModel.sendEvent(UiEvent.ShowLoading())
            }

            is Resource.Success -> {
                viewModel.commit {
                    // The flag comes from the requested action, not from the response, so an
                    // unblock sets it to false.
                    copy(isUserBlocked = block)
                }
                viewModel.sendEvent(UiEvent.Success)
            }

            is Resource.Error -> {
                viewModel.sendEvent(UiEvent.ShowSnackBar(res.message))
            }
        }
    }
}
