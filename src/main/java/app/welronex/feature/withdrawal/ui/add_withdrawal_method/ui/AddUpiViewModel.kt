/*
 * Keeps the UPI form input in a StateFlow, checks it on submit, calls the add-UPI use case and
 * reports each outcome as a one-shot effect on a SharedFlow. The two text events copy raw input
 * into state. Submit reads trimmed copies of that state and checks them in a fixed order: blank
 * ID, then format, then blank holder name. The first failing check emits a toast and nothing else
 * runs. isLoading is true only while the use case call is in progress.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.welronex.core.network.Resource
import app.welronex.domain.usecase.withdrawal.AddUpiUseCase
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.state.AddUpiEvent
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.state.AddUpiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddUpiViewModel @Inject constructor(
    private val addUpiUseCase: AddUpiUseCase
) : ViewModel() {

    /**
     * Holds raw, untrimmed input. Trimming happens only at submit, so the text field keeps what
     * the user typed.
     */
    private val _state = MutableStateFlow(AddUpiState())
    val state: StateFlow<AddUpiState> = _state

    /**
     * Has no replay, so an effect is sent only to collectors active when it is emitted and is not
     * re-sent to a later collector.
     */
    private val _effect = MutableSharedFlow<AddBankAccountEffect>()
    val effect: SharedFlow<AddBankAccountEffect> = _effect

    fun onEvent(event: AddUpiEvent) {
        when (event) {
            is AddUpiEvent.OnUpiChanged ->
                _state.update { it.copy(upiId = event.upiId) }

            is AddUpiEvent.OnNameChanged ->
                _state.update { it.copy(accountHolderName = event.accountHolderName) }

            AddUpiEvent.OnSubmitClicked -> submit()

            AddUpiEvent.OnBackClicked ->
                emitEffect(AddBankAccountEffect.NavigateBack)
        }
    }

    private fun submit() {
        viewModelScope.launch {
            // Reads the latest state when the coroutine runs, not when the click event arrived.
            val upi = _state.value.upiId.trim()
            val holder = _state.value.accountHolderName.trim()

            // Expects the "handle@provider" form
            val upiRegex = Regex("^[\\w.-]+@[\\w.-]+\$")

            when {
                upi.isBlank() ->
                    emitEffect(AddBankAccountEffect.ShowToast("UPI ID is required"))

                !upiRegex.matches(upi) ->
                    emitEffect(AddBankAccountEffect.ShowToast("Invalid UPI ID format"))

                // The holder name is checked only after the UPI ID passes, so one submit shows at
                // most one toast.
                holder.isBlank() ->
                    emitEffect(AddBankAccountEffect.ShowToast("Account holder name is required"))

                else -> {
                    _state.update { it.copy(isLoading = true) }

                    val result = addUpiUseCase(upi, holder)

                    // Cleared before branching on the result, so loading ends for Success, Error
                    // and any other Resource alike.
                    _state.update { it.copy(isLoading = false) }

                    when (result) {
                        is Resource.Success -> {
                            // Success leads to two effects, a success signal and then back
                            // navigation.
                            emitEffect(AddBankAccountEffect.ShowSuccess)
                            emitEffect(AddBankAccountEffect.NavigateBack)
                        }

                        is Resource.Error ->
                            emitEffect(
                                AddBankAccountEffect.ShowToast(
                                    result.message ?: "Something went wrong"
                                )
                            )

                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Each effect is emitted in its own coroutine, so the caller never waits on the emit.
     */
    private fun emitEffect(effect: AddBankAccountEffect) {
        viewModelScope.launch {
            _effect.emit(effect)
        }
    }
}
