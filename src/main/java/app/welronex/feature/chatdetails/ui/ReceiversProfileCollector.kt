/*
 * Handles the receiver-profile stream for the chat screen: Loading shows a spinner, and Error
 * clears the receiver and shows the message. Success stores the profile and then starts the
 * follow-up work that needs it.
 */
package app.welronex.feature.chatdetails.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ReceiversProfileCollector(
    private val viewModel: ChatDetailsViewModel
) : FlowCollector<Resource<UserEntity>> {

    override suspend fun emit(value: Resource<UserEntity>) {
        when(value) {
            is Resource.Loading -> viewModel.sendEvent(UiEvent.ShowLoading())
            is Resource.Success -> {
                viewModel.commit(ReceiversProfileLoadedState(value))
                // Keyed by the id of the profile just loaded, and both follow-up calls run only
                // after a successful load.
                viewModel.getUserPresenceStatus(value.data.id)
                viewModel.collectSenderUser()
                viewModel.sendEvent(UiEvent.Success)
            }
            is Resource.Error -> {
                viewModel.commit(ReceiversProfileFailedState)
                viewModel.sendEvent(UiEvent.ShowSnackBar(value.message))
            }
        }
    }

}
