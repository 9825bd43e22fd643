/*
 * Reacts to the creator-profile fetch: Loading is ignored, Success stores the creator's rate and
 * then fetches the wallet, and Error only shows a snackbar.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity
import kotlinx.coroutines.flow.FlowCollector

class CreatorProfileCollector(
    private val viewModel: LiveStreamViewModel
) : FlowCollector<Resource<UserEntity>> {

    override suspend fun emit(resource: Resource<UserEntity>) {
        when (resource) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                viewModel.commit(CreatorProfileUpdate(resource))
                // The wallet fetch runs after the rate is committed, and its callback starts the
                // private call with the receiver.
                viewModel.getWalletInfo(
                    onStartPrivateCallWithReceiver = CreatorProfileWalletAction(viewModel)
                )
            }

            is Resource.Error -> viewModel.sendUi(UiEvent.ShowSnackBar(resource.message))
        }
    }
}
