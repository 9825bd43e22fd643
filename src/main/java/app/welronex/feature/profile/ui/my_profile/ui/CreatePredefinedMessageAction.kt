/*
 * Creates one predefined message through the view model's use case and reflects the single result
 * it returns as UI events and state. Loading asks for a loading indicator. Success reports
 * success, logs the payload and appends the created message to the state's predefinedMessages.
 * Error shows the result's message in a snackbar. All effects go through the injected
 * MyProfileViewModel's sendEvent and commit, so this action keeps no state of its own.
 */
package app.welronex.feature.profile.ui.my_profile.ui

import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.feature.profile.ui.my_profile.state.MyProfileState
import app.welronex.model.local.feature.profile.CreatePredefinedMessageRequest

import com.example.logger.SalsaLogger

class CreatePredefinedMessageAction(
    private val model: BaseViewModel<*, *>,
    private val viewModel: MyProfileViewModel,
    private val request: CreatePredefinedMessageRequest
) {

    suspend operator fun invoke() {
        val currentState = model.state.value as MyProfileState
        // The use case returns one Resource instead of a flow, so each call runs exactly one
        // branch below, and a Loading result ends the call with no later Success.
        val result = viewModel.createPredefinedMessageUseCase(request)
        when (result) {
            is Resource.Loading -> {
                viewModel.sendEvent(
                    event = UiEvent.ShowLoading()
                )
            }
            is Resource.Success -> {
                // The Success event is sent before the state is updated, and it is sent even when
                // data is null.
                viewModel.sendEvent(
                    event = UiEvent.Success
                )
                SalsaLogger.d(
                    tag = "createPredefinedMessage",
                    result.data.toString()
                )
                // A null payload leaves the list untouched, and a non-null one is added after the
                // existing messages.
                result.data?.let { createdMessage ->
                    viewModel.commit { prev ->
                        prev.copy(
                            predefinedMessages = prev.predefinedMessages + createdMessage
                        )
                    }
                }
            }
            is Resource.Error -> {
                viewModel.sendEvent(
                    event = UiEvent.ShowSnackBar(
                        message = result.message
                    )
                )
            }
        }
    }
}
