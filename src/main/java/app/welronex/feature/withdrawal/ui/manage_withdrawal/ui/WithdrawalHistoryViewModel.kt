/*
 * Loads the withdrawal history for the signed-in user once a stored user with a nonzero id is
 * available. collectCurrentUser waits on the stored user state, saves that user in the state and
 * then starts fetchHistory with its id. fetchHistory moves the state through loading and ends with
 * either a history list or an error message. Events are accepted but do nothing, so this chain
 * started from init is the only load.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.withdrawal.GetWithdrawalHistoryUseCase
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.WithdrawalHistoryEvent
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.WithdrawalHistoryState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class WithdrawalHistoryViewModel @Inject constructor(
    private val getWithdrawalHistoryUseCase: GetWithdrawalHistoryUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository
) : BaseViewModel<WithdrawalHistoryState, WithdrawalHistoryEvent>() {

    init {
        collectCurrentUser()
    }

    override fun defaultState(): WithdrawalHistoryState =
        WithdrawalHistoryState()

    private fun collectCurrentUser() {
        // first returns after one matching user and stops collecting, so a later change of user
        // does not start a new fetch.
        viewModelScope.launch {
            // Waits for the first stored user that has a valid id
            val user = protoBuff.getUserState().first { it.id != 0L }
            // The next line reads the id back from state with !!, so this commit has to come
            // before it.
            commit { copy(currentUser = user) }
            fetchHistory(state.value.currentUser!!.id)
        }
    }

    override fun onEvent(event: WithdrawalHistoryEvent) {
        when (event) {
            is WithdrawalHistoryEvent.FetchHistory -> {}
            WithdrawalHistoryEvent.NavigateBack -> {}
        }
    }

    private fun fetchHistory(userId: Long) {
        viewModelScope.launch {
            commit { copy(isLoading = true, errorMessage = null) }
            // The use case takes the id as an Int, so the Long id is converted before the call.
            when (val result = getWithdrawalHistoryUseCase(userId.toInt())) {
                is Resource.Success -> {
                    // Clears the error and replaces the history, using an empty list when the body
                    // or its list is missing.
                    commit { state ->
                        state.copy(
                            isLoading = false,
                            history = result.data?.data ?: emptyList(),
                            errorMessage = null
                        )
                    }
                }
                is Resource.Error -> {
                    // On error the previous history is kept. A Loading result changes nothing, so
                    // isLoading stays as it was set before the call.
                    commit { state ->
                        state.copy(
                            isLoading = false,
                            errorMessage = result.message ?: "Something went wrong"
                        )
                    }
                }
                is Resource.Loading -> {}
            }
        }
    }
}
