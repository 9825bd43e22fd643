/*
 * Registers the withdrawal feature's screens on a navigation graph and converts each view model's
 * output into navigation calls or toasts. Each destination gets its own Hilt view model and
 * collects its state as Compose state. The routes come from the sealed WithdrawalNavigation
 * objects. One-time signals reach this code in three ways: effect flows held as nullable state,
 * Boolean flags in state that are cleared after use, or a collected UiEvent flow. Screens that
 * leave to add a method return to the withdraw accounts list by popping down to it, not by pushing
 * a new copy.
 */
package app.welronex.feature.withdrawal.navigation

import android.widget.Toast
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.AddBankAccountEffect
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.AddBankAccountEvent
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.AddBankAccountScreen
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.AddBankAccountViewModel
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.AddUpiScreen
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.AddUpiViewModel
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.PaymentMethodsScreen
import app.welronex.feature.withdrawal.ui.add_withdrawal_method.ui.PaymentMethodsViewModel
import app.welronex.feature.withdrawal.ui.manage_withdrawal.state.GetAllPaymentMethodsEvent
import app.welronex.feature.withdrawal.ui.manage_withdrawal.ui.GetAllAddWithdrawalMethodScreen
import app.welronex.feature.withdrawal.ui.manage_withdrawal.ui.GetAllPaymentMethodViewModel
import app.welronex.feature.withdrawal.ui.manage_withdrawal.ui.SettlementHistoryScreen
import app.welronex.feature.withdrawal.ui.manage_withdrawal.ui.SettlementHistoryViewModel
import app.welronex.feature.withdrawal.ui.manage_withdrawal.ui.WithdrawalHistoryScreen
import app.welronex.feature.withdrawal.ui.manage_withdrawal.ui.WithdrawalHistoryViewModel
import app.welronex.feature.withdrawal.ui.redeem_diamonds.state.RequestPayoutEvent
import app.welronex.feature.withdrawal.ui.redeem_diamonds.ui.RequestPayoutScreen
import app.welronex.feature.withdrawal.ui.redeem_diamonds.ui.RequestPayoutViewModel
import app.welronex.feature.withdrawal.ui.redeem_diamonds.ui.WithdrawMoneyScreen
import app.welronex.feature.withdrawal.ui.redeem_diamonds.ui.WithdrawMoneyViewModel

/**
 * Each object holds one fixed route string, and navigate and composable use that string as the
 * destination key, so two objects must never share a route.
 */
sealed class WithdrawalNavigation(
    val route: String,
) {
    data object WithdrawalHistoryScreen : WithdrawalNavigation(route = "withdrawal_history")

    data object RequestPayoutScreen : WithdrawalNavigation(
        route = "request_payout",
    ) {
        const val ARG_DIAMOND_COUNT = "diamondCount"
        /**
         * This is the pattern the graph registers, with the argument name as a placeholder;
         * withDiamondCount fills the slot, and only a path of this shape reaches the payout
         * screen.
         */
        const val FULL_ROUTE = "request_payout/{$ARG_DIAMOND_COUNT}"

        /**
         * For example, withDiamondCount(250) gives "request_payout/250", which matches FULL_ROUTE
         * with diamondCount = 250.
         */
        fun withDiamondCount(diamondCount: Int): String =
            "$route/$diamondCount"
    }

    data object RedeemDiamonds : WithdrawalNavigation(
        route = "redeem_diamonds",
    )

    data object AddBankAccount : WithdrawalNavigation(
        route = "add_bank_account",
    )

    data object SettlementHistoryScreen : WithdrawalNavigation(
        route = "settlement_history",
    )

    data object PaymentMethods : WithdrawalNavigation(
        route = "payment_methods",
    )

    data object AddUpi : WithdrawalNavigation(
        route = "add_upi",
    )

    data object AddCards : WithdrawalNavigation(
        route = "add_cards",
    )

    data object WithdrawAccounts : WithdrawalNavigation(
        route = "withdraw_accounts",
    )
}

/**
 * Every navigation call inside the destinations goes through the given controller, so it must be
 * the controller of the NavHost this builder is part of.
 */
fun NavGraphBuilder.withdrawalNavigation(navController: NavController) {

    composable(route = WithdrawalNavigation.RedeemDiamonds.route) {
        // hiltViewModel() inside a composable destination is scoped to that back stack entry, so
        // the view model lasts as long as the entry and not just one composition.
        val viewModel: WithdrawMoneyViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
        ) {
            WithdrawMoneyScreen(state, viewModel::onEvent)
        }
    }

    composable(route = WithdrawalNavigation.PaymentMethods.route) {
        val viewModel: PaymentMethodsViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        BaseScreenWrapper(
            navController = navController,
            viewModel = viewModel,
        ) {
            PaymentMethodsScreen(state, viewModel::onEvent)
        }
    }

    composable(route = WithdrawalNavigation.AddUpi.route) {
        val viewModel: AddUpiViewModel = hiltViewModel()

        val state by viewModel.state.collectAsState()
        val effectFlow = viewModel.effect
        // With a null initial value the first composition has no effect to act on, and the else
        // branch below ignores null.
        val effect by effectFlow.collectAsState(initial = null)
        val context = LocalContext.current

        LaunchedEffect(effect) {
            when (val value = effect) {
                is AddBankAccountEffect.ShowToast -> {
                    Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show()
                }
                is AddBankAccountEffect.NavigateBack -> {
                    // Pops every entry above the existing withdraw accounts entry and keeps that
                    // entry, and launchSingleTop stops a second copy from being pushed when it is
                    // already on top.
                    navController.navigate(WithdrawalNavigation.WithdrawAccounts.route) {
                        popUpTo(WithdrawalNavigation.WithdrawAccounts.route) { inclusive = false }
                        launchSingleTop = true
                    }
                }
                is AddBankAccountEffect.ShowSuccess -> {
                    // Success shows a fixed message and pops only this screen, while NavigateBack
                    // returns all the way to the withdraw accounts list.
                    Toast.makeText(context, "UPI added successfully!", Toast.LENGTH_SHORT).show()
                    navController.popBackStack()
                }
                else -> {}
            }
        }

        // The back button performs the same pop-to-accounts navigation as the NavigateBack effect,
        // so both exits leave the same back stack.
        AddUpiScreen(
            model = viewModel,
            onBackClick = {
                navController.navigate(WithdrawalNavigation.WithdrawAccounts.route) {
                    popUpTo(WithdrawalNavigation.WithdrawAccounts.route) { inclusive = false }
                    launchSingleTop = true
                }
            },
        )
    }

    composable(route = WithdrawalNavigation.AddBankAccount.route) {
        val viewModel: AddBankAccountViewModel = hiltViewModel()
        // The State object is kept without delegation, so the key and the when block both read
        // effect.value.
        val effect = viewModel.effect.collectAsState(initial = null)
        val context = LocalContext.current

        LaunchedEffect(effect.value) {
            when (val e = effect.value) {
                is AddBankAccountEffect.NavigateBack -> {
                    // On this screen NavigateBack only pops the current entry.
                    navController.popBackStack()
                }

                is AddBankAccountEffect.ShowToast -> {
                    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                }

                else -> {}
            }
        }

        // Back clicks are sent to the view model as OnBackClicked. The only pop on this
        // destination happens when a NavigateBack effect arrives in the block above.
        AddBankAccountScreen(
            onBackClick = {
                viewModel.onEvent(AddBankAccountEvent.OnBackClicked)
            },
        )
    }

    composable(route = WithdrawalNavigation.WithdrawAccounts.route) {
        val viewModel: GetAllPaymentMethodViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        // With a Unit key this fetch runs each time the destination enters composition, including
        // when the user returns to it from a screen pushed above it.
        LaunchedEffect(Unit) {
            viewModel.onEvent(GetAllPaymentMethodsEvent.FetchMethods)
        }

        // The flags are nullable, so only true navigates. Clearing them after navigating matters:
        // if the flag stayed true, coming back to this screen would restart the effect with true
        // and navigate forward again.
        LaunchedEffect(state.navigateToAddMethod) {
            if (state.navigateToAddMethod == true) {
                navController.navigate(WithdrawalNavigation.PaymentMethods.route)
                viewModel.clearOneTimeFlags()
            }
        }

        LaunchedEffect(state.navigateToWithdrawalHistory) {
            if (state.navigateToWithdrawalHistory == true) {
                navController.navigate(WithdrawalNavigation.WithdrawalHistoryScreen.route)
                viewModel.clearOneTimeFlags()
            }
        }

        LaunchedEffect(state.navigateToSettlementHistory) {
            if (state.navigateToSettlementHistory == true) {
                navController.navigate(WithdrawalNavigation.SettlementHistoryScreen.route)
                viewModel.clearOneTimeFlags()
            }
        }

        LaunchedEffect(state.navigateBack) {
            if (state.navigateBack == true) {
                // Back is handled the same way as the forward flags, with a pop followed by
                // clearing, so the pop fires only once.
                navController.popBackStack()
                viewModel.clearOneTimeFlags()
            }
        }

        // The screen gets both the collected state and the view model, so it can send its own
        // events.
        GetAllAddWithdrawalMethodScreen(
            state = state,
            viewModel = viewModel,
        )
    }


    // This literal has the same value as RequestPayoutScreen.FULL_ROUTE. The Int argument type
    // means a path segment that is not an integer does not match this destination.
    composable(
        route = "request_payout/{diamondCount}",
        arguments = listOf(
            navArgument("diamondCount") { type = NavType.IntType },
        ),
    ) {
        val viewModel: RequestPayoutViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()

        val context = LocalContext.current

        LaunchedEffect(Unit) {
            // collect suspends for as long as this destination stays composed, so events are
            // handled only while the payout screen is on screen.
            viewModel.uiEvent.collect { event ->
                when (event) {
                    is UiEvent.NavigateBack -> {
                        // The view model gets InitScreen before the navigation to redeem diamonds,
                        // which pops everything above that entry and does not push a duplicate.
                        viewModel.onEvent(RequestPayoutEvent.InitScreen)
                        navController.navigate(WithdrawalNavigation.RedeemDiamonds.route) {
                            popUpTo(WithdrawalNavigation.RedeemDiamonds.route) {
                                inclusive = false
                            }
                            launchSingleTop = true
                        }
                    }

                    is UiEvent.Navigate -> {
                        // A Navigate event with a null route does nothing.
                        event.route?.let { route ->
                            navController.navigate(route)
                        }
                    }

                    is UiEvent.ShowToast -> {
                        Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                    }

                    else -> {}
                }
            }
        }

        // Refetch default method when user returns to this screen
        val lifecycleOwner = LocalLifecycleOwner.current
        // The payout screen's observer refetches the primary payment method on each ON_START, but
        // only while this flag is false. The flag is cleared by the observer on the first ON_START,
        // and it is saved with this destination, so it stays cleared when the user comes back.
        val isFirstLaunch = rememberSaveable { mutableStateOf(true) }
        
        // The observer is keyed on the lifecycle owner, so a new owner gets a fresh registration.
        // onDispose removes the observer when the destination leaves composition, which stops an
        // old observer from firing fetches as well.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) {
                    if (isFirstLaunch.value) {
                        isFirstLaunch.value = false
                    } else {
                        // This fetch runs on later starts only: the first ON_START just clears the
                        // flag, and each later ON_START calls this.
                        viewModel.fetchPrimaryPaymentMethod()
                    }
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        
        RequestPayoutScreen(state, onEvent = viewModel::onEvent)
        
    }

    composable(route = WithdrawalNavigation.WithdrawalHistoryScreen.route) {
        val viewModel: WithdrawalHistoryViewModel = hiltViewModel()

        // This screen gets the view model directly and not collected state, and back simply pops
        // the entry.
        WithdrawalHistoryScreen(
            viewModel = viewModel,
            onBackPressed = {
                navController.popBackStack()
            }
        )
    }

    composable(route = WithdrawalNavigation.SettlementHistoryScreen.route) {
        val viewModel: SettlementHistoryViewModel = hiltViewModel()
        // Reading .value inside composition still subscribes to the State, so the screen
        // recomposes when the view model's state changes.
        val state = viewModel.state.collectAsState().value

        SettlementHistoryScreen(
            state = state,
            onEvent = { event ->
                when (event) {
                    is app.welronex.feature.withdrawal.ui.manage_withdrawal.state.SettlementHistoryEvent.OnBackPressed -> {
                        navController.popBackStack()
                    }
                    else -> {
                        viewModel.onEvent(event)
                    }
                }
            }
        )
    }
}
