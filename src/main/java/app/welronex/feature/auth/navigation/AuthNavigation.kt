/*
 * Registers the nested auth graph. Login and PhoneLogin each get a Hilt view model whose state is
 * collected into Compose state, and the screen runs inside BaseScreenWrapper with the shared
 * NavController. OtpVerification is handed to a destination object.
 */
package app.welronex.feature.auth.navigation

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.feature.auth.login.ui.LoginScreen
import app.welronex.feature.auth.login.ui.LoginViewModel
import app.welronex.feature.auth.phonelogin.ui.PhoneLoginScreen
import app.welronex.feature.auth.phonelogin.ui.PhoneLoginViewModel

/**
 * The auth graph under AuthNav.Root: it opens on Login, which leads to PhoneLogin and from there
 * to OtpVerification.
 */
fun NavGraphBuilder.authNavigation(navController: NavController) {
    // Because the graph is nested, navigating to AuthNav.Root.route opens Login as the start
    // destination.
    navigation(
        startDestination = AuthNav.Login.route,
        route = AuthNav.Root.route,
    ) {
        composable(AuthNav.Login.route) {
            // hiltViewModel scopes this view model to the Login back-stack entry.
            val viewModel = hiltViewModel<LoginViewModel>()
            // collectAsState makes the screen recompose on every new state emission.
            val state by viewModel.state.collectAsState()
            BaseScreenWrapper(navController = navController, viewModel = viewModel) {
                LoginScreen(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        }
        composable(AuthNav.PhoneLogin.route) {
            val viewModel = hiltViewModel<PhoneLoginViewModel>()
            val state by viewModel.state.collectAsState()
            BaseScreenWrapper(navController = navController, viewModel = viewModel) {
                PhoneLoginScreen(
                    state = state,
                    onEvent = viewModel::onEvent
                )
            }
        }
        // remember keyed on navController rebuilds OtpVerificationDestination only when the
        // controller changes.
        composable(AuthNav.OtpVerification.route) { entry ->
            val destination = remember(navController) { OtpVerificationDestination(navController) }
            // Hands this composable's scope and back-stack entry to the destination.
            destination(this, entry)
        }
    }
}
