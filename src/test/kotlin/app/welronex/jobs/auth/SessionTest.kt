/*
 * Runs the session lifecycle through the real app. storeSession puts a user's session in place
 * before each launch. The backend then expires tokens or the test logs out from My Profile, and
 * the test checks what the app shows and what it stored. The stored state includes the tokens, the
 * logged-in flag, the user id, the Firebase user and the realtime presence status.
 */
package app.welronex.jobs.auth

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.AppGraph
import app.welronex.testing.FreshInstall
import app.welronex.testing.currentRoute
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.rtdbValue
import app.welronex.testing.storeSession
import app.welronex.testing.tapText
import app.welronex.testing.waitForText
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The session: the token on every call, its refresh, the automatic logout, and logout from My Profile. */
@RunWith(AppTestRunner::class)
class SessionTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val server = BackendHost.server
    /**
     * A getter, so every read builds a new AppGraph over the same stored data.
     */
    private val prefs get() = AppGraph(context).preferences

    @Test
    fun aRejectedAccessTokenIsRefreshedOnceAndTheScreensCallRetried() {
        val user = server.seedUser(name = "Ravi")
        server.seedWallet(user, coins = 4321)
        context.storeSession(user)
        // The refresh token is recorded before the launch because a successful refresh is expected
        // to replace it.
        val refreshBefore = runBlocking { prefs.getRefreshToken().first() }
        // Only the access token is expired; the refresh token stays valid.
        server.expireAccessToken(user)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText("4321", 20_000) // the home's wallet call, replayed after the refresh
            // The seeded balance of 4321 on screen shows the call was replayed; a new refresh
            // token shows the refresh happened.
            assertNotEquals(refreshBefore, runBlocking { prefs.getRefreshToken().first() })
            assertEquals(true, runBlocking { prefs.isLoggedIn().first() })
            scenario.onActivity { assertEquals("for_you", it.currentRoute) }
        }
    }

    @Test
    fun aRefusedRefreshLogsOutToTheLoginScreen() {
        val user = server.seedUser(name = "Mira")
        context.storeSession(user)
        server.expireAccessToken(user)
        // With both tokens expired, the refresh is refused and the app must log out.
        server.expireRefreshToken(user)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Continue with Google", 20_000)
            assertNotEquals(true, runBlocking { prefs.isLoggedIn().first() })
        }
    }

    @Test
    fun logoutFromMyProfileClearsTheSessionAndShowsTheLoginScreen() {
        val user = server.seedUser(name = "Nila")
        context.storeSession(user)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("For You")
            // The test waits until presence reads Online, so the final Offline check proves the
            // logout changed it.
            compose.waitUntil(10_000) { rtdbValue("presence/$user/status") == "Online" }
            compose.tapText("Profile")
            // The Settings icon only appears once the profile screen has loaded.
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Settings").fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithContentDescription("Settings").onFirst().performClick()
            // The sheet rests half open; the user scrolls to its last option.
            compose.onNode(hasText("Logout") and hasClickAction()).performScrollTo().performClick()
            compose.waitForText("Continue with Google", 20_000)
            assertNotEquals(true, runBlocking { prefs.isLoggedIn().first() })
            // A stored user id of 0 means the user state was cleared.
            assertEquals(0L, runBlocking { AppGraph(context).protoStore.getUserState().first().id })
            assertNull(FirebaseAuth.getInstance().currentUser)
            assertEquals("Offline", rtdbValue("presence/$user/status"))
        }
    }
}
