/*
 * Builds the app's root navigation host. It picks the start graph from the login flag and
 * registers the auth screens, a no-internet screen and a nested "home" graph, with a guest login
 * bottom sheet laid over the host. A remembered copy of the previous login flag lets the
 * LaunchedEffect detect a logout and reset the back stack to auth. For guests, the home graph
 * holds only the ForYou screens plus placeholder routes. Those placeholders leave at once and set
 * the shared showGuestSheet flag, which the overlay reads to show the sheet.
 */
package app.welronex

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

import app.welronex.composeui.components.auth.GuestLoginBottomSheet
import app.welronex.composeui.components.common.NoInternetScreen
import app.welronex.core.network.NetworkMonitor
import app.welronex.feature.auth.navigation.AuthNav
import app.welronex.feature.auth.navigation.authNavigation
import app.welronex.feature.chat.navigation.chatNavigation
import app.welronex.feature.chatdetails.navigation.chatDetailsNavigation
import app.welronex.feature.foryou.navigation.ForYouNavigation
import app.welronex.feature.foryou.navigation.forYouNavigation
import app.welronex.feature.golive.navigation.goLiveNavigation
import app.welronex.feature.profile.navigation.profileNavigation
import app.welronex.feature.search.navigation.exploreNavigation
import app.welronex.feature.withdrawal.navigation.withdrawalNavigation

import com.example.logger.SalsaLogger
import com.mivoza.privatecall.dedicated.ui.DedicatedCallScreen
import com.welronex.reel.navigation.reelsNavigation

import kotlinx.coroutines.delay

/*
 * Centralized root navigation graph:
 *   • Auth feature      → authNavigation()
 *   • Home graph        → forYouNavigation()
 *   • Guest handling    → composable redirect fallback
 *   • Bottom-sheet gate → GuestLoginBottomSheet
 */
@Composable
fun RootNavigationGraph(
    navController: NavHostController,
    isLoggedIn: Boolean,
    isGuestUser: Boolean
) {
    SalsaLogger.d("RootNav", "RootNavigationGraph INIT → isLoggedIn=$isLoggedIn, isGuestUser=$isGuestUser")

    // Holds the login flag as of the last effect run. It starts at the first value, so a first
    // launch while logged out is not treated as a logout.
    val wasLoggedIn = remember { mutableStateOf(isLoggedIn) }

    val startDestination = if (isLoggedIn) "home" else AuthNav.Root.route
    SalsaLogger.d("RootNav", "startDestination = $startDestination")

    // Auto navigate to Auth graph on logout
    LaunchedEffect(isLoggedIn) {
        SalsaLogger.d("RootNav", "LaunchedEffect(isLoggedIn) → $isLoggedIn")
        // Only a true-to-false change navigates. For example, previous true and new false goes to
        // auth, while previous false and new false (first launch logged out) does nothing.
        if (wasLoggedIn.value && !isLoggedIn) {
            SalsaLogger.d("RootNav", "User logged out → navigating to Auth screen")
            navController.navigate(AuthNav.Root.route) {
                // Pops up to and including the graph's start destination, so back navigation
                // cannot return to screens from the logged-in session.
                popUpTo(navController.graph.startDestinationId) { inclusive = true }
            }
        }
        // Updated after the check so that the next change of isLoggedIn is compared against this
        // value.
        wasLoggedIn.value = isLoggedIn
    }

    // Guest Bottom Sheet
    val showGuestSheet = remember { mutableStateOf(false) }
    // With skipPartiallyExpanded set, the sheet opens straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    Box(modifier = Modifier.fillMaxSize()) {

        NavHost(
            navController = navController,
            startDestination = startDestination
        ) {

            /** Auth Graph */
            authNavigation(navController)

            /** No Internet Screen */
            composable("no_internet") {
                val context = LocalContext.current
                NoInternetScreen(
                    onRetry = {
                        if (NetworkMonitor.isOnline(context)) {
                            // Once the device is online again, this returns to whichever screen
                            // navigated here.
                            navController.popBackStack()
                        } else {
                            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            }

            /** Home Graph */
            navigation(startDestination = ForYouNavigation.ForYou.route, route = "home") {

                SalsaLogger.d("RootNav", "Loading ForYou Navigation")
                forYouNavigation(navController)

                // The guest flag decides which destinations exist in the graph. A guest who
                // follows a restricted route name lands on a redirect placeholder instead of the
                // real screen.
                if (isGuestUser) {
                    SalsaLogger.d("RootNav", "Guest user detected → Setting up restricted routes")

                    addGuestRedirectRoutes(this, navController, showGuestSheet)

                } else {
                    SalsaLogger.d("RootNav", "Normal user → Loading all routes")

                    chatNavigation(navController)
                    chatDetailsNavigation(navController)
                    profileNavigation(navController)
                    reelsNavigation(navController)
                    exploreNavigation(navController)
                    goLiveNavigation(navController)
                    withdrawalNavigation(navController)
                    composable("dedicated_call_screen") {
                        DedicatedCallScreen(navController)
                    }
                }
            }
        }

        /** Guest Login Sheet */
        if (showGuestSheet.value && isGuestUser) {
            SalsaLogger.d("GuestNav", "Showing Guest Login Bottom Sheet")

            ModalBottomSheet(
                onDismissRequest = {
                    SalsaLogger.d("GuestNav", "Guest Login Sheet dismissed")
                    showGuestSheet.value = false
                },
                sheetState = sheetState
            ) {
                GuestLoginBottomSheet(
                    onGuestContinue = {
                        SalsaLogger.d("GuestNav", "GuestContinue clicked → closing sheet")
                        showGuestSheet.value = false
                    },
                    onLoginClick = {
                        SalsaLogger.d("GuestNav", "Login clicked → Navigating to Auth")
                        showGuestSheet.value = false
                        navController.navigate(AuthNav.Root.route) {
                            // popUpTo(0) clears the whole back stack before auth opens.
                            // launchSingleTop avoids stacking a second auth entry if auth is
                            // already on top.
                            popUpTo(0)
                            launchSingleTop = true
                        }
                    }
                )
            }
        }
    }
}

/**
 * Guest fallback routes → all restricted screens go back (or to ForYou if nothing to pop) + show bottom sheet.
 */
private fun addGuestRedirectRoutes(
    builder: NavGraphBuilder,
    navController: NavHostController,
    showGuestSheet: MutableState<Boolean>
) {
    // Each name gets a placeholder destination only in the guest graph. A name must match the
    // route the feature screens navigate to, or the redirect is never reached.
    val restrictedRoutes = listOf(
        "chat",
        "chat_details",
        "profile",
        "others_profile",
        "reels",
        "explore",
        "search",
        "go_live",
        "get_ready",
        "withdrawal"
    )

    restrictedRoutes.forEach { route ->
        builder.composable(route) {
            // The Unit key runs this block once each time a placeholder destination enters
            // composition.
            LaunchedEffect(Unit) {
                // Waits 100 ms after the placeholder is composed before it leaves the destination.
                delay(100)
                // popBackStack returns false when there is nothing to pop, for example when the
                // placeholder is the only entry. In that case the guest is sent to ForYou, and
                // single-top keeps a ForYou already on top from being duplicated.
                if (!navController.popBackStack()) {
                    navController.navigate(ForYouNavigation.ForYou.route) {
                        launchSingleTop = true
                    }
                }
                // Set after either path, so the sheet appears over the screen the guest was
                // returned to.
                showGuestSheet.value = true
            }
        }
    }
}
