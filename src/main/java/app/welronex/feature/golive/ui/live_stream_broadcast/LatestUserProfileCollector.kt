/*
 * Handles each user-profile result. On success it signals the UI, commits the profile, marks the
 * user live for the current stream, and may start observing presence. On error it clears the
 * stored user and shows the message in a snackbar. Loading results are ignored.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

class LatestUserProfileCollector(private val viewModel: LiveStreamBroadcastViewModel) :
    FlowCollector<Resource<UserEntity>> {
    override suspend fun emit(res: Resource<UserEntity>) {
        when (res) {
            is Resource.Success -> {
                viewModel.sendEvent(UiEvent.Success)
                viewModel.commit(LatestUserProfileCommit(res))
                SalsaLogger.d("currentUserData", "for you ${res.data.allowToSeeOnlineUsers}")
                SalsaLogger.d("currentUser", res.data.toString())
                // A null streamId in state becomes an empty id, and a null useReceiverBalance is
                // sent as false.
                viewModel.setUserStatusLiveUseCase(
                    res.data.id.toString(),
                    viewModel.state.value.streamId ?: "",
                    res.data.useReceiverBalance ?: false,
                    res.data.name,
                    "0"
                )

                res.data?.let {
                    // Presence observation starts only when useReceiverBalance is exactly true, so
                    // null or false skip it.
                    if (it.useReceiverBalance == true) {
                        viewModel.startObservingPresence(it.id)
                    }
                }
            }

            is Resource.Error -> {
                viewModel.commit(ClearCurrentUserCommit)
                viewModel.sendEvent(
                    UiEvent.ShowSnackBar(res.message)
                )
            }

            is Resource.Loading -> {}
        }
    }
}
