/*
 * Loads the user's settlement history once, when the view model is created, and exposes it through
 * the shared state. fetchUserSettlements moves the state through loading and ends with either a
 * list of SettlementEntry rows or an error message. Each UserSettlement becomes a row through
 * toSettlementEntry, which uses formatDate for its date text. Incoming events change nothing, so
 * the fetch started from init is the only load.
 */
package app.welronex.feature.withdrawal.ui.manage_withdrawal.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.network.Resource
import app.welronex.domain.usecase.withdrawal.GetUserSettlementsUseCase
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.SettlementHistoryEvent
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.SettlementHistoryState
import app.welronex.model.remote.feature.withdrawal.response.SettlementEntry
import app.welronex.model.remote.feature.withdrawal.response.UserSettlement
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SettlementHistoryViewModel @Inject constructor(
    private val getUserSettlementsUseCase: GetUserSettlementsUseCase
) : BaseViewModel<SettlementHistoryState, SettlementHistoryEvent>() {

    /**
     * The fetch starts as soon as the view model is built, so the screen does not need to send an
     * event to get data.
     */
    init {
        fetchUserSettlements()
    }

    override fun defaultState(): SettlementHistoryState = SettlementHistoryState()

    override fun onEvent(event: SettlementHistoryEvent) {
        when (event) {
            is SettlementHistoryEvent.FetchUserSettlements -> {}
            is SettlementHistoryEvent.OnBackPressed -> {}
        }
    }

    private fun fetchUserSettlements() {
        viewModelScope.launch {

            // Clears any earlier error so that a stale message is not shown during the new load.
            commit { copy(isLoading = true, errorMessage = null) }

            val resource = getUserSettlementsUseCase()
            when (resource) {
                is Resource.Success -> {
                    val response = resource.data
                    // A missing body and a missing list both give an empty list, so a success with
                    // no data shows no rows instead of an error.
                    val entries = response?.data?.map { item ->
                        toSettlementEntry(item)
                    } ?: emptyList()

                    commit { state ->
                        state.copy(
                            isLoading = false,
                            settlements = entries
                        )
                    }
                }

                is Resource.Error -> {
                    // Keeps whatever settlements were already in state and uses a fixed message
                    // when the error carries none.
                    commit { state ->
                        state.copy(
                            isLoading = false,
                            errorMessage = resource.message ?: "Something went wrong"
                        )
                    }
                }

                is Resource.Loading -> {
                    commit { copy(isLoading = true) }
                }
            }
        }
    }

    private fun toSettlementEntry(settlement: UserSettlement): SettlementEntry {
        val dateFormatted = formatDate(settlement.settledAt)
        return SettlementEntry(
            title = "Settlement for ${settlement.isoWeek}",
            date = dateFormatted,
            diamondAmount = settlement.netDiamonds.toInt()
        )
    }

    /**
     * Parses a UTC timestamp that has milliseconds and a literal Z, then prints day/month/year in
     * the device's default time zone. A late UTC time can therefore show the next day's date in
     * zones ahead of UTC. Text that does not match the pattern throws, and the catch returns an
     * empty string.
     */
    private fun formatDate(isoDate: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date = inputFormat.parse(isoDate)
            val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // parse(String) throws on unreadable input, so the current-time fallback only covers a
            // null result.
            outputFormat.format(date ?: Date())
        } catch (e: Exception) {
            ""
        }
    }
}
