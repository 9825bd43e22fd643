/*
 * Handles each state of an unfollow request. Loading does nothing.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UnFollowUserResultCollector(
    private val viewModel: LiveStreamBroadcastViewModel,
    private val userId: Long
) : FlowCollector<Resource<BaseResponse>> {

    override suspend fun emit(value: Resource<BaseResponse>) {

        when (value) {
            is Resource.Loading -> {
            }

            is Resource.Error -> {
                // On failure, the server's message is shown as a snackbar, and the stored
                // following ids are left unchanged.
                viewModel.sendUi(
                    UiEvent.ShowSnackBar(
                        value.message
                    )
                )
            }

            is Resource.Success -> {
                // The id is removed from the locally stored following set only after the server
                // reports success.
                viewModel.protoBuff.removeFollowingUserId(userId)
            }
        }
    }
}
