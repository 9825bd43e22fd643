/*
 * Backs the redeem-diamonds screen: once a logged-in user appears in the proto data store, it
 * loads that user's wallet, then loads withdrawal history and computes a diamond balance net of
 * withdrawals that are still open. Control runs collectCurrentUser, then getWalletInfo, then
 * fetchPendingWithdrawals, because the last step reads the wallet balance committed by the step
 * before it. UI events become toasts or navigation events, and RefreshBalance re-runs only the
 * history step against the last stored wallet info. All results live in WithdrawMoneyState through
 * commit, which the screen reads through state.
 */
package app.welronex.feature.withdrawal.ui.redeem_diamonds.ui

import androidx.lifecycle.viewModelScope
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.core.network.Resource
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.domain.usecase.withdrawal.GetWithdrawalHistoryUseCase
import app.welronex.feature.golive.navigation.GoLiveNavigation
import app.welronex.feature.withdrawal.navigation.WithdrawalNavigation
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.WithdrawMoneyEvent
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.WithdrawMoneyState
import com.example.analytics.AnalyticsTracker
import com.example.logger.SalsaLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class WithdrawMoneyViewModel @Inject constructor(
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val getWalletInfoUseCase: GetWalletInfoUseCase,
    private val getWithdrawalHistoryUseCase: GetWithdrawalHistoryUseCase
) : BaseViewModel<WithdrawMoneyState, WithdrawMoneyEvent>() {

    init {
        // Starting here is the only path that fills currentUser, so wallet and balance data depend
        // on it.
        collectCurrentUser()
    }

    override fun defaultState(): WithdrawMoneyState = WithdrawMoneyState()

    override fun onEvent(event: WithdrawMoneyEvent) {
        when (event) {
            // Two events go out in order: leave this screen, then open Profile; the user id is
            // null if the user has not loaded yet.
            WithdrawMoneyEvent.NavigateBack -> {
                sendEvent(UiEvent.NavigateBack)
                sendEvent(
                    UiEvent.Navigate(
                        "Profile",
                        state.value.currentUser?.id,
                        key = "Profile"
                    )
                )
            }

            WithdrawMoneyEvent.NavigateToWithdrawAccounts -> {
                // hasPendingRequest keeps its default until fetchPendingWithdrawals commits, so
                // this check only reflects history once that has succeeded.
                if (state.value.hasPendingRequest) {
                    sendEvent(UiEvent.ShowToast("You already have a pending withdrawal request. Please wait for it to be processed."))
                } else {
                    // The payout screen receives the balance minus open withdrawals, not the raw
                    // wallet balance.
                    val diamondCount = state.value.adjustedDiamondBalance
                    SalsaLogger.d("WithdrawMoney", "Adjusted diamond count: $diamondCount")
                    sendEvent(
                        UiEvent.Navigate(
                            WithdrawalNavigation.RequestPayoutScreen.withDiamondCount(diamondCount),
                            key = WithdrawalNavigation.RequestPayoutScreen.route
                        )
                    )
                }
            }

            is WithdrawMoneyEvent.NavigateToGoLive -> {
                // A null id or name is sent as the string "null", since toString is called on the
                // nullable value.
                AnalyticsTracker.trackGoLiveButtonClickedEvent(
                    userId = state.value.currentUser?.id.toString(),
                    userName = state.value.currentUser?.name.toString(),
                    sourceScreen = "Redeem diamonds page"
                )
                sendEvent(
                    UiEvent.Navigate(
                        GoLiveNavigation.GetReady.route,
                        key = GoLiveNavigation.GetReady.route
                    )
                )
            }

            // The wallet is not fetched again; the net balance is recomputed from the last stored
            // walletInfo.
            WithdrawMoneyEvent.RefreshBalance -> {
                fetchPendingWithdrawals()
            }
        }
    }

    override fun navigateFromActivity(route: String, data: Any?) {
        // The route also serves as the navigation key.
        sendEvent(UiEvent.NavigateFromActivity(route, data, route))
    }

    private fun collectCurrentUser() {
        viewModelScope.launch {
            // first suspends until an emitted user has a non-zero id, then stops collecting, so
            // later user changes do not reach this screen.
            protoBuff.getUserState().first { it.id != 0L }.let { user ->
                commit { copy(currentUser = user) }
                getWalletInfo()
            }

        }
    }

    private fun getWalletInfo() = viewModelScope.launch {
        if (state.value.currentUser != null) {
            // Every Success emitted by this flow starts a new history fetch, so the balance is
            // recomputed each time the wallet updates.
            getWalletInfoUseCase.invoke(state.value.currentUser?.id!!).collect { result ->
                when (result) {
                    is Resource.Error -> {
                        // The pair holds true with a null wallet, so later balance math falls back
                        // to 0.
                        commit { copy(walletInfo = true to null) }
                        sendEvent(UiEvent.ShowSnackBar(result.message))
                    }

                    is Resource.Loading -> {

                    }

                    is Resource.Success -> {
                        commit { copy(walletInfo = true to result.data) }
                        // Fetch pending withdrawals to adjust the balance
                        fetchPendingWithdrawals()
                    }
                }
            }
        }
    }

    private fun fetchPendingWithdrawals() {
        viewModelScope.launch {
            val user = state.value.currentUser ?: return@launch
            // The use case is awaited once and gives a single Resource, not a stream.
            when (val result = getWithdrawalHistoryUseCase.invoke(user.id.toInt())) {
                is Resource.Success -> {
                    // Log each item for debugging
                    result.data?.data?.forEach { item ->
                        SalsaLogger.d(
                            "WithdrawMoney",
                            "Item #${item.id} status='${item.status}' diamonds=${item.diamondWithdrawal}"
                        )
                    }

                    // Filter by status case-insensitively: exclude completed, declined only
                    val excluded = listOf("completed", "declined")

                    // Any status other than completed or declined counts as open, in any letter
                    // case: for "Completed", "pending", "DECLINED" and "review", only "pending"
                    // and "review" remain. A null list yields no items.
                    val pendingItems = result.data?.data?.filter { item ->
                        !excluded.any { word -> item.status.equals(word, ignoreCase = true) }
                    } ?: emptyList()

                    val pendingDiamonds = pendingItems.sumOf { it.diamondWithdrawal }
                    val hasPending = pendingItems.isNotEmpty()
                    // toInt drops the fraction, so 120.9 diamonds becomes 120.
                    val walletBalance = (state.value.walletInfo.second?.availableDiamondBalance ?: 0.0).toInt()

                    // With a wallet of 500 and open withdrawals of 200 and 350, 500 − 550 = −50,
                    // clamped to 0.
                    val adjusted = (walletBalance - pendingDiamonds).coerceAtLeast(0)

                    SalsaLogger.d(
                        "WithdrawMoney",
                        "Wallet: $walletBalance, PendingCount: ${pendingItems.size}, PendingDiamonds: $pendingDiamonds, HasPending: $hasPending, Adjusted: $adjusted"
                    )

                    commit {
                        copy(
                            pendingDiamonds = pendingDiamonds,
                            adjustedDiamondBalance = adjusted,
                            hasPendingRequest = hasPending
                        )
                    }
                }

                is Resource.Error -> {
                    // If we can't fetch pending withdrawals, use wallet balance as-is
                    val walletBalance = (state.value.walletInfo.second?.availableDiamondBalance ?: 0.0).toInt()
                    // On failure nothing is deducted and no request is marked pending, so the
                    // withdraw flow is not blocked.
                    commit {
                        copy(
                            pendingDiamonds = 0,
                            adjustedDiamondBalance = walletBalance,
                            hasPendingRequest = false
                        )
                    }
                    SalsaLogger.e(
                        "WithdrawMoney",
                        "Failed to fetch pending withdrawals: ${result.message}"
                    )
                }

                is Resource.Loading -> {
                    // Keep current state
                }
            }
        }
    }
}
