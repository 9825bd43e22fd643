/*
 * Loads the user's payment methods when the ViewModel is created and turns screen events into
 * changes on one observable state. Setting a default and deleting each run in their own coroutine,
 * call a use case, and on success reload the list. Results, messages and navigation requests all
 * land in the single MutableStateFlow through update. Messages and navigation flags stay set until
 * the screen calls clearOneTimeFlags.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.welronex.core.network.Resource
import app.welronex.domain.usecase.withdrawal.DeletePaymentMethodUseCase
import app.welronex.domain.usecase.withdrawal.GetAllPaymentMethodUseCase
import app.welronex.domain.usecase.withdrawal.SetDefaultPaymentMethodUseCase
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.GetAllPaymentMethodsEvent
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.GetAllPaymentMethodsState
import app.welronex.model.remote.feature.withdrawal.request.PaymentMethodStatusRequest

import com.example.logger.SalsaLogger

import java.util.Locale

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class GetAllPaymentMethodViewModel @Inject constructor(
    private val getPaymentMethodsUseCase: GetAllPaymentMethodUseCase,
    private val setDefaultMethodUseCase: SetDefaultPaymentMethodUseCase,
    private val deletePaymentMethodUseCase: DeletePaymentMethodUseCase
) : ViewModel() {

    /**
     * The only writable state; every change copies the current value inside update, so each step
     * changes only the fields it names.
     */
    private val _state = MutableStateFlow(GetAllPaymentMethodsState())
    val state: StateFlow<GetAllPaymentMethodsState> = _state

    init {
        // Starts loading at once, so the screen does not need to send FetchMethods the first time.
        fetchMethods()
    }

    fun onEvent(event: GetAllPaymentMethodsEvent) {
        when (event) {
            is GetAllPaymentMethodsEvent.FetchMethods -> fetchMethods()
            is GetAllPaymentMethodsEvent.SetDefault -> {
                viewModelScope.launch {
                    // Find the current default among the loaded methods
                    val currentPrimaryMethod = state.value.methods.find { it.isPrimary == true }
                    // Ids are strings and toIntOrNull returns null for a null or non-numeric id,
                    // such as "12a"; that case counts as having no current default.
                    val oldPrimaryId = currentPrimaryMethod?.id?.toIntOrNull()
                    val newPrimaryId = event.method.id?.toIntOrNull()

                    SalsaLogger.d("SetDefaultDebug", "oldPrimaryId = $oldPrimaryId, newPrimaryId = $newPrimaryId")

                    // The use case needs both the old and the new id, so without a current default
                    // nothing is sent and only a message is shown.
                    if (oldPrimaryId == null) {
                        _state.update { it.copy(operationMessage = "No current default method found") }
                        return@launch
                    }

                    // Call use case with old and new primary bank IDs
                    val result = newPrimaryId?.let {
                        setDefaultMethodUseCase(
                            oldId = oldPrimaryId,
                            newId = it
                        )
                    }
                    // On success the list is reloaded so the new primary flag shows; an error uses
                    // the server message or a fallback text.
                    _state.update {
                        it.copy(
                            operationMessage = when (result) {
                                is Resource.Success -> {
                                    // Refetch methods to update UI with new default
                                    fetchMethods()
                                    "Default method updated successfully"
                                }
                                is Resource.Error -> result.message ?: "Failed to update default method"
                                else -> null
                            }
                        )
                    }
                }
            }
            is GetAllPaymentMethodsEvent.Delete -> {
                viewModelScope.launch {
                    val bankId = event.method.id?.toIntOrNull()
                    if (bankId != null) {
                        // Deleting only sets the method's status to "inactive"; fetchMethods then
                        // filters it out, so it leaves the list without being removed.
                        val request = PaymentMethodStatusRequest(paymentMethodId = bankId, status = "inactive")
                        val result = deletePaymentMethodUseCase(request)
                        _state.update {
                            it.copy(
                                operationMessage = when (result) {
                                    is Resource.Success -> {
                                        fetchMethods()
                                        "Bank account deleted successfully"
                                    }
                                    is Resource.Error -> result.message ?: "Failed to delete bank account"
                                    else -> null
                                }
                            )
                        }
                    } else {
                        // A null or non-numeric id sets an error message without calling the use
                        // case.
                        _state.update { it.copy(operationMessage = "Invalid method ID") }
                    }
                }
            }
            // These events only raise flags; the screen reads them, navigates, then calls
            // clearOneTimeFlags so the move is not repeated.
            GetAllPaymentMethodsEvent.OnAddMethodClick -> _state.update { it.copy(navigateToAddMethod = true) }
            GetAllPaymentMethodsEvent.NavigateBack -> _state.update { it.copy(navigateBack = true) }
            GetAllPaymentMethodsEvent.NavigateToSettlementHistory -> _state.update { it.copy(navigateToSettlementHistory = true) }
            GetAllPaymentMethodsEvent.NavigateToWithdrawalHistory -> _state.update { it.copy(navigateToWithdrawalHistory = true) }
        }
    }

    /**
     * Resets the message and all four navigation flags; methods, isLoading and error are kept.
     */
    fun clearOneTimeFlags() {
        _state.update {
            it.copy(
                operationMessage = null,
                navigateToAddMethod = false,
                navigateToSettlementHistory = false,
                navigateToWithdrawalHistory = false,
                navigateBack = false
            )
        }
    }

    private fun fetchMethods() {
        viewModelScope.launch {
            // isLoading goes back to false only in the Success and Error branches below.
            _state.update { it.copy(isLoading = true) }
            when (val result = getPaymentMethodsUseCase()) {
                is Resource.Success -> {
                    // Lowercasing with Locale.ROOT also filters "INACTIVE" or "Inactive"; a null
                    // status is kept, and null data gives an empty list.
                    val activeMethods = result.data?.data?.filterNot {
                        it.status?.lowercase(Locale.ROOT) == "inactive"
                    } ?: emptyList()
                    _state.update { it.copy(methods = activeMethods, isLoading = false) }
                }
                is Resource.Error -> {
                    // On failure the previously loaded methods stay in state, and error is set to
                    // the message or "Unknown error".
                    _state.update { it.copy(error = result.message ?: "Unknown error", isLoading = false) }
                }
                else -> {}
            }
        }
    }
}
