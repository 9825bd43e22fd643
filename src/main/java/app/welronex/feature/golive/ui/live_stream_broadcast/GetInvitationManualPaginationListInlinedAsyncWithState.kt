/*
 * Fetches the forYou stream list, at most 100 items, for the given page, or page 1 when it is
 * null. The result replaces the contents of the state's invitationNewList in place. An exception
 * is logged and shown as a snackbar.
 */
package app.welronex.feature.golive.ui.live_stream_broadcast

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.model.remote.stream.request.StreamListQuery

import com.example.logger.SalsaLogger

internal class GetInvitationManualPaginationListInlinedAsyncWithState(
    private val baseViewModel: BaseViewModel<LiveStreamBroadcastState, LiveStreamBroadcastEvent>,
    private val page: Int?,
    private val viewModel: LiveStreamBroadcastViewModel
) {
    suspend fun execute() {
        val state = baseViewModel.state.value as LiveStreamBroadcastState;
        try {
            val query = StreamListQuery(
                key = "forYou",
                page = page ?: 1,
                limit = 100,
            )
            val result = viewModel.getForYouStreamsManualPagingUseCase.invoke(query)
            // The clear runs only after the fetch has succeeded, so a failed fetch leaves the
            // previous entries in the list.
            state.invitationNewList.clear()
            state.invitationNewList.addAll(result.list)

        } catch (e: Exception) {
            SalsaLogger.d("FirebaseError", "getInvitationManualPaginationList: ${e.message}")
            // A null exception message falls back to a generic text.
            viewModel.sendUi(UiEvent.ShowSnackBar(e.message ?: "Something went wrong"))
        }

    }
}
