/*
 * Renders the guest-return bottom sheet, whose visibility follows the activity's
 * _showGuestReturnSheet flow. Every close path emits false to that flow on the activity's
 * lifecycleScope, because emit suspends and these callbacks are plain lambdas. The login path also
 * navigates to the auth root.
 */
package app.welronex

import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import app.welronex.composeui.components.auth.GuestLoginBottomSheet
import app.welronex.feature.auth.navigation.AuthNav
import kotlinx.coroutines.launch

class ModalSheetContent(
    private val activity: MainActivity,
    private val sheetState: SheetState
) {
    @Composable
    operator fun invoke() {
        // Keyed on activity, so the same lambda survives recompositions as long as the activity
        // instance stays the same.
        val onDismissRequest = remember<() -> Unit>(activity) {
            {
                activity.lifecycleScope.launch {
                    activity._showGuestReturnSheet.emit(false)
                }
            }
        }

        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState
        ) {
            val dismissSheet = remember<() -> Unit>(activity) {
                {
                    activity.lifecycleScope.launch {
                        activity._showGuestReturnSheet.emit(false)
                    }
                }
            }

            val goToLogin = remember<() -> Unit>(activity) {
                {
                    activity.lifecycleScope.launch {
                        activity._showGuestReturnSheet.emit(false)
                    }
                    // Navigation runs right away and does not wait for the launched emit.
                    // popUpTo(0) clears the whole back stack, and launchSingleTop avoids stacking
                    // a second auth root.
                    activity.navController.navigate(AuthNav.Root.route) {
                        popUpTo(0)
                        launchSingleTop = true
                    }
                }
            }

            GuestLoginBottomSheet(
                onDismiss = dismissSheet,
                onLoginClick = goToLogin
            )
        }
    }
}
