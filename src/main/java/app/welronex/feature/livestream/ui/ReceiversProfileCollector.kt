/*
 * Stores the fetched user profile as the view model's receiver and reports progress through
 * sendEvent. Loading shows a loader, Success sets receiver to (true, user) and then signals
 * Success, and Error sets it to (false, null) and shows the message in a snackbar.
 */
package app.welronex.feature.livestream.ui

import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.model.local.feature.profile.UserEntity

import kotlinx.coroutines.flow.FlowCollector

internal class ReceiversProfileCollector(private val viewModel: LiveStreamViewModel) : FlowCollector<Resource<UserEntity>> {
    override suspend fun emit(value: Resource<UserEntity>) {
        when (value) {
            is Resource.Loading -> {
                viewModel.sendEvent(UiEvent.ShowLoading())
            }

            is Resource.Success -> {
                viewModel.commit {
                    copy(
                        receiver = Pair(
                            true,
                            value.data
                        )
                    )

                }
                viewModel.sendEvent(UiEvent.Success)
            }

            is Resource.Error -> {
                // Resetting to (false, null) drops any profile kept from an earlier success, so a
                // failed lookup does not leave a stale receiver in state.
                viewModel.commit {
                    copy(
                        receiver = Pair(
                            false,
                            null
                        )
                    )
                }
                viewModel.sendEvent(
                    UiEvent.ShowSnackBar(
                        value.message
                    )
                )
            }
        }
    }

}
