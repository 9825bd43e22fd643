/*
 * Holds the add-bank-account form and submits it. Text-change events copy new values into the
 * state flow. Submit reads a snapshot, sets isLoading around the use case call, and maps the
 * result to effects on a shared flow. Back clicks only emit a navigation effect.
 */
package app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.welronex.core.network.Resource
import app.welronex.domain.usecase.withdrawal.AddBankAccountUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddBankAccountViewModel @Inject constructor(
    private val addBankAccountUseCase: AddBankAccountUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(AddBankAccountState())
    val state: StateFlow<AddBankAccountState> = _state

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * waits for any current collectors.
     */
    private val _effect = MutableSharedFlow<AddBankAccountEffect>()
    val effect: SharedFlow<AddBankAccountEffect> = _effect

    fun onEvent(event: AddBankAccountEvent) {
        when (event) {
            is AddBankAccountEvent.OnAccountNumberChanged -> 
                _state.update { it.copy(accountNumber = event.value) }
            is AddBankAccountEvent.OnHolderNameChanged -> 
                _state.update { it.copy(accountHolderName = event.value) }
            is AddBankAccountEvent.OnIfscCodeChanged -> 
                _state.update { it.copy(ifscCode = event.value) }
            AddBankAccountEvent.OnSubmitClicked -> submitBankDetails()
            AddBankAccountEvent.OnBackClicked -> emitEffect(AddBankAccountEffect.NavigateBack)
        }
    }

    private fun submitBankDetails() {
        viewModelScope.launch {
            // The snapshot is taken before the call, so edits made while it runs are not sent.
            val s = _state.value
            _state.update { it.copy(isLoading = true) }
            
            val result = addBankAccountUseCase(s.accountNumber, s.accountHolderName, s.ifscCode)
            
            // Loading is cleared whatever the result, including outcomes that are neither success
            // nor error.
            _state.update { it.copy(isLoading = false) }

            when (result) {
                is Resource.Success -> {
                    // Each emitEffect launches its own coroutine, so this block never waits for
                    // delivery.
                    emitEffect(AddBankAccountEffect.ShowSuccess)
                    emitEffect(AddBankAccountEffect.NavigateBack)
                }
                is Resource.Error -> {
                    // A null error message falls back to a generic text.
                    emitEffect(AddBankAccountEffect.ShowToast(result.message ?: "Something went wrong"))
                }
                else -> {}
            }
        }
    }

    private fun emitEffect(effect: AddBankAccountEffect) {
        viewModelScope.launch { _effect.emit(effect) }
    }
}
