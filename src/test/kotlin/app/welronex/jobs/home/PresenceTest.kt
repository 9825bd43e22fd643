/*
 * Signs a seeded user in through a stored session, launches the main activity and checks what its
 * start writes. It checks the user's presence node in the Realtime Database, a creator's dialing
 * card with wallet and rate, a permission request, and the messaging token stored on the backend.
 * Each test seeds its own user on the shared backend host, so the Realtime Database paths keyed by
 * that user id stay apart between tests. The install rule has order 0, so it wraps the compose
 * rule and applies before it.
 */
package app.welronex.jobs.home

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.saveFcmToken
import app.welronex.testing.FreshInstall
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.rtdbValue
import app.welronex.testing.storeSession
import app.welronex.testing.waitForText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** What a signed-in start sets up: presence in the Realtime Database, the permissions, the messaging token. */
@RunWith(AppTestRunner::class)
class PresenceTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    @Test
    fun onResumeTheUsersPresenceIsSetUpOnlineWithItsLastSeen() {
        val user = server.seedUser(name = "Pia Present")
        context.storeSession(user)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("For You")
            // Presence is written asynchronously after For You appears, so the status is polled
            // for up to 15 seconds instead of read once. lastSeen and name are read only once it
            // reads Online.
            compose.waitUntil(15_000) { rtdbValue("presence/$user/status") == "Online" }
            assertNotNull(rtdbValue("presence/$user/lastSeen"))
            assertEquals("Pia Present", rtdbValue("presence/$user/name"))
        }
    }

    @Test
    fun aCreatorsDialingCardIsPushedWithItsWalletAndRate() {
        val creator = server.seedUser(name = "Dia Card", creator = true, ratePerMin = 30)
        server.seedWallet(creator, coins = 75)
        context.storeSession(creator)
        ActivityScenario.launch(MainActivity::class.java).use {
            // The dialing card sits under the creator's id. isOnline must equal the Boolean true,
            // so a string value would not end the wait.
            compose.waitUntil(15_000) { rtdbValue("hostPresenceForDialingScreen/$creator/isOnline") == true }
            // The balance comes back as the string "75", not a number, so the seeded wallet of 75
            // coins is compared as text.
            assertEquals("75", rtdbValue("hostPresenceForDialingScreen/$creator/currentBalance"))
            // The rate is cast to Number and widened to Long, so any numeric type the database
            // returns passes if it equals the seeded 30.
            assertEquals(30L, (rtdbValue("hostPresenceForDialingScreen/$creator/ratePerMin") as Number).toLong())
        }
    }

    @Test
    fun thePermissionsAreRequestedAndTheMessagingTokenIsSentToTheServer() {
        val user = server.seedUser(name = "Tok Sender")
        context.storeSession(user)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity {
                // The activity's shadow records the last permission request. Only a non-empty list
                // of requested permissions is checked, not which ones.
                assertTrue(shadowOf(it).lastRequestedPermission?.requestedPermissions.orEmpty().isNotEmpty())
                // Firebase Messaging's answer (it has no token to give here), through the app's own entry.
                it.lifecycleScope.launch { it.saveFcmToken("fcm-token-$user") }
            }
            compose.waitForText("For You")
            // The backend's user record is polled until its deviceToken equals the string built
            // from the user id, which shows the token saved through saveFcmToken reached the
            // server.
            compose.waitUntil(15_000) { server.withState { s -> s.user(user)?.deviceToken } == "fcm-token-$user" }
        }
    }
}
