package app.welronex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.welronex.data.db.GuestPreferenceManager

/** The app's root: the navigation graph for the signed-in, guest or signed-out user. */
@Composable
fun WelroNexApp(navController: NavHostController, isLoggedIn: Boolean?, activity: MainActivity) {
    val isGuestUser by remember(activity) { GuestPreferenceManager(activity).isGuestUser() }
        .collectAsState(initial = activity.isGuestUser)
    RootNavigationGraph(
        navController = navController,
        isLoggedIn = isLoggedIn == true,
        // A guest is a signed-in user; the flag set at the start of a guest login changes the
        // graph only together with the login, so the login screen is not rebuilt midway.
        isGuestUser = isGuestUser && isLoggedIn == true,
    )
}
