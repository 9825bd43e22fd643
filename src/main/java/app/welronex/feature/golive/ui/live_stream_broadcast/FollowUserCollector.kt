/*
 * Handles the result flow of a follow request for one user. On success the user id is saved
 * through the view model's protoBuff. On error the message is shown as a snackbar. Loading
 * emissions are ignored.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FollowUserCollector(
    private val viewModel: LiveStreamBroadcastViewModel,
    private val userId: Long
) : FlowCollector<Resource<BaseResponse>> {
    override suspend fun emit(value: Resource<BaseResponse>) {
        when (value) {
            // Nothing to do while the request is in progress
            is Resource.Loading -> {
            }
            is Resource.Success -> {
                viewModel.protoBuff.saveFollowingUserId(userId)
            }
            is Resource.Error -> {
                viewModel.sendUi(UiEvent.ShowSnackBar(value.message))
            }
        }
    }
}
