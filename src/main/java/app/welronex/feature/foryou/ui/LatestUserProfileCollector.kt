/*
 * Turns each profile Resource into state and event updates: a success sends a Success event,
 * stores the user and may start presence tracking, while an error clears the user and shows its
 * message in a snackbar.
 */
package app.welronex.feature.foryou.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.foryou.state.ForYouState
import app.welronex.model.local.feature.profile.UserEntity

import com.example.logger.SalsaLogger

import kotlinx.coroutines.flow.FlowCollector

class LatestUserProfileCollector(private val viewModel: ForYouViewModel) : FlowCollector<Resource<UserEntity>> {
    /**
     * Loading is ignored, so currentUser keeps its old value until a Success or Error arrives.
     * Presence observation starts only when useReceiverBalance is true, and updateOnlineStatus
     * then reads isCreatorOnline from the state as it stands at that moment.
     */
    override suspend fun emit(value: Resource<UserEntity>) { when (value) {
                is Resource.Loading -> {
                }
                is Resource.Success -> { val successResource = (value); viewModel.sendEvent(UiEvent.Success); viewModel.commit(LatestUserProfileSuccessReducer(value)); val userProfile = successResource.data; if (userProfile?.useReceiverBalance == true) { viewModel.startObservingPresence(userProfile.id); viewModel.updateOnlineStatus((viewModel.state.value as ForYouState).isCreatorOnline) }; SalsaLogger.d("currentUser", successResource.data.toString())
                }
                is Resource.Error -> { val errorResource = (value); viewModel.commit(LatestUserProfileErrorReducer); viewModel.sendEvent(UiEvent.ShowSnackBar(errorResource.message))
                }
            } }
}
