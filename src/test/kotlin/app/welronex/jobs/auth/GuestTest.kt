/*
 * Runs the guest path through the real MainActivity. The test taps "Login as Guest", waits for the
 * home screen, then checks the anonymous Firebase user, the stored guest flag and the video token
 * the backend issued. It also checks that restricted tabs and routes lead to the login sheet.
 */
package app.welronex.jobs.auth

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.data.db.GuestPreferenceManager
import app.welronex.testing.FreshInstall
import app.welronex.testing.currentRoute
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.tapText
import app.welronex.testing.waitForText
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import io.getstream.video.android.core.StreamVideo
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** "Login as Guest": an anonymous Firebase user with a guest video token, on the guest home. */
@RunWith(AppTestRunner::class)
class GuestTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    /**
     * Order 0 makes FreshInstall the outer rule, so it is in place before the compose rule starts
     * and stays in place until after the compose rule ends.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * use() closes the scenario when the block returns or throws. The home screen gets 20 seconds
     * because the sign-in goes through the backend first.
     */
    private fun asGuest(block: (ActivityScenario<MainActivity>) -> Unit) =
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.tapText("Login as Guest")
            compose.waitForText("For You", 20_000)
            block(it)
        }

    @Test
    fun aGuestSignsInAnonymouslyAndGetsTheGuestVideoToken() = asGuest {
        // The !! fails the test at once if the sign-in left no Firebase user.
        val guest = FirebaseAuth.getInstance().currentUser!!
        assertTrue(guest.isAnonymous)
        assertTrue(runBlocking { GuestPreferenceManager(context).isGuestUser().first() })
        // The video client appears asynchronously after sign-in, so the test polls for up to 10
        // seconds.
        compose.waitUntil(10_000) { StreamVideo.instanceOrNull() != null }
        // The client asks its token provider when it connects, as it does for a stream.
        assertNull(runBlocking { StreamVideo.instance().connect() })
        // The backend records every video token it issues. A guest's token is expected to be
        // "guest-" followed by the Firebase uid.
        assertTrue(BackendHost.server.withState { s -> s.videoTokens.values.contains("guest-${guest.uid}") })
    }

    @Test
    fun aGuestTappingARestrictedTabGetsTheLoginSheet() = asGuest {
        compose.tapText("Chat")
        compose.waitForText("Log in to continue")
        compose.tapText("Log in")
        compose.waitForText("Continue with Google")
    }

    @Test
    fun aGuestSentToARestrictedRouteIsRedirectedToTheLoginSheet() = asGuest { scenario ->
        for (route in listOf("chat", "profile", "search")) {
            // Navigates straight to the route, bypassing the tab bar. The call runs on the main
            // thread through onActivity.
            scenario.onActivity { it.navController.navigate(route) }
            compose.waitForText("Log in to continue")
            // The redirect shows the sheet while the current route stays on the guest home.
            scenario.onActivity { assertEquals("for_you", it.currentRoute) }
            compose.tapText("Continue as guest")
            // Waits for the sheet to close, so the next route's wait sees a newly opened sheet
            // rather than this one.
            compose.waitUntil { compose.onAllNodesWithText("Log in to continue").fetchSemanticsNodes().isEmpty() }
        }
    }
}
