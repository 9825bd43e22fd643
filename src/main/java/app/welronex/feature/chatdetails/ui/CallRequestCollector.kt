/*
 * Turns each Resource emitted for a call-request profile lookup into view-model state changes and
 * UI events: Loading shows a spinner, Success stores the profile, and Error clears it and shows
 * the message.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity
import kotlinx.coroutines.flow.FlowCollector

internal class CallRequestCollector(
    private val viewModel: ChatDetailsViewModel
) : FlowCollector<Resource<UserEntity>> {

    override suspend fun emit(value: Resource<UserEntity>) {
        when(value) {
            is Resource.Loading -> viewModel.sendEvent(UiEvent.ShowLoading())
            is Resource.Success -> {
                viewModel.commit(CallRequestLoadedState(value))
                // Runs only on success, and only after the commit above has stored the profile as
                // receiver.
                viewModel.sendPrivateCallRequestAfterBalanceLow("Call back")
                viewModel.sendEvent(UiEvent.Success)
            }
            is Resource.Error -> {
                viewModel.commit(CallRequestFailedState)
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }

}
