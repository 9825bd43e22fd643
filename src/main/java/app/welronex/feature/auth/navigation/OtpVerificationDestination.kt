/*
 * Shows the OTP verification screen as a navigation destination. It passes the stored PhoneNumber
 * to a Hilt-provided view model, then renders the screen inside BaseScreenWrapper with the view
 * model's collected state and its event handler.
 */
package app.welronex.feature.auth.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.welronex.composeui.components.BaseScreenWrapper
import app.welronex.feature.auth.otp.state.OTPVerificationEvent
import app.welronex.feature.auth.otp.ui.OTPVerificationScreen
import app.welronex.feature.auth.otp.ui.OTPVerificationViewModel
import app.welronex.model.local.feature.auth.PhoneNumber

internal class OtpVerificationDestination(
    private val navController: NavController
) {

    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The phone number is handed over through the current entry's saved state, keyed by the route
        val phoneNumber = navController
            .currentBackStackEntry
            ?.savedStateHandle
            ?.get<PhoneNumber>(AuthNav.OtpVerification.route)

        val vm: OTPVerificationViewModel = hiltViewModel()
        val state by vm.state.collectAsState()
        // This call runs on every recomposition, so the view model receives SetPhoneNumber each
        // time, with null when nothing was stored under the route key.
        vm.onEvent(OTPVerificationEvent.SetPhoneNumber(phoneNumber))

        // The wrapper receives both navController and the view model alongside the screen content.
        BaseScreenWrapper(navController, vm) {
            OTPVerificationScreen(
                state = state,
                onEvent = vm::onEvent
            )
        }
    }
}
