/*
 * Backs the payout-request screen. It seeds diamond totals from the saved-state "diamondCount"
 * argument and loads the user's primary payment method into RequestPayoutState. Screen input
 * arrives through onEvent, which either edits state, emits navigation and toast events, or checks
 * and submits a withdrawal. Every state change goes through commit with a copy of the current
 * state, so each helper replaces only the fields it names. Network calls run in viewModelScope and
 * report results through isLoading, errorMessage, success and UiEvent messages.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.withdrawal.GetAllPaymentMethodUseCase
import app.welronex.domain.usecase.withdrawal.WithdrawDiamondUseCase
import app.welronex.feature.withdrawal.navigation.WithdrawalNavigation
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.RequestPayoutEvent
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.RequestPayoutState
import app.welronex.model.remote.feature.withdrawal.request.WithdrawDiamondRequest
import app.welronex.model.remote.feature.withdrawal.response.PaymentMethod
import app.welronex.model.remote.feature.withdrawal.response.WithdrawDiamondResponse
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@HiltViewModel
class RequestPayoutViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val withdrawDiamondUseCase: WithdrawDiamondUseCase,
    private val getAllPaymentMethodUseCase: GetAllPaymentMethodUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository

) : BaseViewModel<RequestPayoutState, RequestPayoutEvent>() {

    /**
     * If the "diamondCount" argument is missing, the diamond fields keep their RequestPayoutState
     * defaults, and the available-amount check then treats the balance as 0. The payment-method
     * fetch starts right away, so a bank account can be ready before the first payout request.
     */
    init {
        savedStateHandle.get<Int>("diamondCount")?.let { updateDiamondDefaults(it) }

        fetchPrimaryPaymentMethod()
    }

    override fun defaultState() = RequestPayoutState()
    /**
     * Every RequestPayoutEvent is handled in this one dispatch; only OnRequestPayoutClicked does
     * validation and network work.
     */
    override fun onEvent(event: RequestPayoutEvent) {
        when (event) {
            is RequestPayoutEvent.UpdateWithdrawAmount -> {
                updateWithdrawAmount(event.value)
            }

            is RequestPayoutEvent.ToggleWithdrawAll -> {
                updateWithdrawAll(event.checked)
            }

            RequestPayoutEvent.NavigateBack -> {
                sendEvent(UiEvent.NavigateBack)
            }

            RequestPayoutEvent.NavigateToAddBankAccount -> {
                sendEvent(
                    UiEvent.Navigate(
                        WithdrawalNavigation.WithdrawAccounts.route
                    )
                )
            }

            is RequestPayoutEvent.OnBankClicked -> {
                // Tapping a bank row only logs and goes back; it does not change
                // selectedBankAccount.
                SalsaLogger.d("BANK_CLICK", "User clicked on bank row")
                sendEvent(UiEvent.NavigateBack)
            }

            is RequestPayoutEvent.OnRequestPayoutClicked -> {

                // Text that is not a whole number becomes 0 and fails the first check. For
                // example, "12a" gives 0, and "2000" against 1500 available fails the third check.
                // The checks run in order (amount, bank, balance), so only the first failure is
                // shown.
                val amount = state.value.withdrawAmount.toIntOrNull() ?: 0
                val available = state.value.totalDiamondCount ?: 0
                val id = state.value.selectedBankAccount?.id

                // 1. Validate amount > 0
                if (amount <= 0) {
                    sendEvent(UiEvent.ShowToast("Amount must be greater than zero."))
                    return
                }

                // 2. Validate Bank Added
                if (id == null) {
                    sendEvent(UiEvent.ShowToast("No payment method found. Please add one to redeem your diamonds."))
                    return
                }

                // 3. Validate available diamond
                if (amount > available) {
                    sendEvent(UiEvent.ShowToast("Amount cannot exceed your available diamonds"))
                    return
                }

                // 4. Ensure user exists from DataStore
                viewModelScope.launch {
                    // Only the first emission of the user state is read. A missing user or an id
                    // of 0L counts as not logged in.
                    val user =
                        protoBuff.getUserState()
                            .firstOrNull()

                    if (user != null && user.id != 0L) {
                        // The analytics event runs in its own coroutine and is not awaited, so it
                        // runs alongside the submission and cannot block it.
                        fireWithdrawalRequestEvent(state.value.diamondCount.toString(),state.value.withdrawAmount)
                        submitWithdrawal(
                            diamondAmount = amount,
                            gatewayId = id.toInt()
                        )
                    } else {
                        sendEvent(UiEvent.ShowToast("User not found. Please login again."))
                        SalsaLogger.e("WITHDRAW", "User ID is null → Abort withdrawal")
                    }
                }
            }

            is RequestPayoutEvent.InitScreen -> {
                fetchPrimaryPaymentMethod()
            }
        }
    }

    /**
     * first suspends until the stored user has a nonzero id. Both strings must parse as floats;
     * otherwise the failure is logged and no analytics event is sent.
     */
    private fun fireWithdrawalRequestEvent(diamondAmount: String, withdrawalAmount: String) {
        viewModelScope.launch {
            val user = protoBuff.getUserState().first { it.id !=0L }

            val withdrawal = withdrawalAmount.toFloatOrNull()
            val diamond = diamondAmount.toFloatOrNull()

            if (withdrawal == null || diamond == null) {
                SalsaLogger.e("FireWithdrawal", "Invalid amount: diamond=$diamondAmount, withdrawal=$withdrawalAmount")
                return@launch
            }

            AnalyticsTracker.trackWithdrawalRequestedEvent(
                userId = user.id.toString(),
                userName = user.name,
                diamondAmount = diamond,
                withdrawalAmount = withdrawal,
                withdrawalMethod = state.value.selectedBankAccount?.bankName ?: "Unknown",
                sourceScreen = "Withdrawal Request"
            )
        }
    }


    /**
     * Runs from init and again on InitScreen, so calling it again refreshes the selected account.
     */
    fun fetchPrimaryPaymentMethod() {
        viewModelScope.launch {
            setLoading(true)
            when (val result = getAllPaymentMethodUseCase()) {

                is Resource.Error -> {
                    setError(result.message)
                    sendEvent(UiEvent.ShowSnackBar("Failed to load bank details"))
                }
                is Resource.Success -> {
                    // Takes the first account whose isPrimary is exactly true; an isPrimary of
                    // null or false is skipped. With no match, the selection is cleared and the
                    // user is prompted to add a method.
                    val primary = result.data.data.firstOrNull { it.isPrimary == true }

                    if (primary != null) {
                        SalsaLogger.d("PrimaryBank", "Selected: ${primary.bankName}")
                        setPrimaryBankAccount(primary)
                    } else {
                        clearBankAccount("No payment method found. Please add one to redeem your diamonds.")
                        sendEvent(UiEvent.ShowSnackBar("No payment method found. Please add one to redeem your diamonds."))

                    }
                }
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * setLoading(true) clears any old error before the request starts. On success, the response is
     * stored and the toast is sent before NavigateBack, so the confirmation appears as the screen
     * closes.
     */
    private fun submitWithdrawal(diamondAmount: Int, gatewayId: Int) {
        viewModelScope.launch {
            setLoading(true)
            val request = WithdrawDiamondRequest(
                diamondWithdrawal = diamondAmount,
                gatewayId = gatewayId
            )

            when (val response = withdrawDiamondUseCase(request)) {
                is Resource.Error -> {
                    setError(response.message)
                    sendEvent(UiEvent.ShowSnackBar(response.message))
                }

                is Resource.Success -> {
                    setSuccess(response.data)
                    sendEvent(UiEvent.ShowToast("Withdrawal request submitted successfully"))
                    sendEvent(UiEvent.NavigateBack)
                }

                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * The incoming count fills both diamondCount and totalDiamondCount, and minWithdrawAmount is
     * fixed at 1500. The payout check reads totalDiamondCount as the available balance.
     */
    private fun updateDiamondDefaults(value: Int) {
        commit {
            copy(
                diamondCount = value,
                minWithdrawAmount = 1500,
                totalDiamondCount = value,
            )
        }
    }

    private fun updateWithdrawAmount(value: String) {
        commit {
            copy(withdrawAmount = value)
        }
    }

    /**
     * This only records the checkbox; withdrawAmount is not changed here.
     */
    private fun updateWithdrawAll(checked: Boolean) {
        commit {
            copy(withdrawAll = checked)
        }
    }

    private fun setPrimaryBankAccount(bank: PaymentMethod) {
        commit {
            copy(
                isLoading = false,
                errorMessage = null,
                selectedBankAccount = bank
            )
        }
    }

    /**
     * The message is kept in errorMessage so the screen can show it next to the empty bank slot.
     */
    private fun clearBankAccount(message: String) {
        commit {
            copy(
                isLoading = false,
                errorMessage = message,
                selectedBankAccount = null
            )
        }
    }

    /**
     * Clearing errorMessage together with the loading flag hides an old failure while a new
     * request runs.
     */
    private fun setLoading(value: Boolean) {
        commit { copy(isLoading = value, errorMessage = null) }
    }

    private fun setSuccess(success: WithdrawDiamondResponse) {
        commit { copy(isLoading = false, success = success) }
    }

    /**
     * A null message still ends loading, leaving errorMessage empty.
     */
    private fun setError(errorMsg: String?) {
        commit { copy(isLoading = false, errorMessage = errorMsg) }
    }

    /**
     * Resets the navigateBak flag in state; no other fields change.
     */
    fun clearViewModel() {
        commit {
            copy(navigateBak = false)
        }
    }
}
