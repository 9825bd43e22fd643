/*
 * Drives the main activity through its start checks. These are a connectivity gate with a Retry
 * button, a force-update dialog that depends on the latest version the backend reports, and a
 * one-time age confirmation for a signed-in user. The backend host is shared, so the version it
 * reports is reset after every test. updateAskedFor launches and closes a fresh activity on each
 * call, which lets one test compare several server versions in turn.
 */
package app.welronex.jobs.home

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.screenTexts
import app.welronex.testing.setOnline
import app.welronex.testing.storeSession
import app.welronex.testing.tapText
import app.welronex.testing.waitForNoText
import app.welronex.testing.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * What the start checks before the app: the network, the version the server requires (the app is
 * 1.3.9), and a signed-in user's confirmed age.
 */
@RunWith(AppTestRunner::class)
class StartGatesTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * Runs after every test, so a version set by a test here cannot make later tests sharing the
     * backend meet the update dialog.
     */
    @After
    fun currentVersion() = server.setLatestVersion("1.3.9")

    /** Starts with [latest] on the server; true when the force-update dialog shows. */
    private fun updateAskedFor(latest: String): Boolean {
        server.setLatestVersion(latest)
        // use closes the activity before the result is returned, so each call is a new start that
        // reads the version set just before.
        return ActivityScenario.launch(MainActivity::class.java).use {
            // The login button shows whether or not the dialog does. Waiting for it and then for
            // idle lets the version check settle before the screen texts are read.
            compose.waitForText("Continue with Google")
            compose.waitForIdle()
            compose.screenTexts().contains("Update required")
        }
    }

    @Test
    fun withoutInternetTheNoInternetScreenShowsAndRetryBringsTheAppBack() {
        context.setOnline(false)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Connect to the internet")
            compose.tapText("Retry")
            compose.waitForText("Connect to the internet") // still offline
            // Retry leads past the gate to the login screen only after connectivity is back.
            context.setOnline(true)
            compose.tapText("Retry")
            compose.waitForText("Continue with Google")
        }
    }

    @Test
    fun aNewerVersionOnTheServerAsksForTheUpdateAndTheSameVersionDoesNot() {
        assertTrue(updateAskedFor("1.4.0"))
        assertFalse(updateAskedFor("1.3.9"))
    }

    @Test
    fun versionsCompareNumericallyPartByPart() {
        // Parts compare as numbers. "1.3.10" is newer because 10 > 9, though as text it sorts
        // before "1.3.9". "2" is newer at its first part, 2 > 1.
        assertTrue(updateAskedFor("1.3.10"))
        assertTrue(updateAskedFor("2"))
        // "1.3" matches the app's first two parts and has no third part, so it is not newer.
        // "1.2.99" loses at the second part, 2 < 3, however large its last part is.
        assertFalse(updateAskedFor("1.3"))
        assertFalse(updateAskedFor("1.2.99"))
    }

    @Test
    fun aUserWhoseAgeIsNotVerifiedConfirmsItAtStartAndIsNotAskedAgain() {
        val user = server.seedUser(name = "Vikram", ageVerified = false)
        context.storeSession(user)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.tapText("I am 18 or older")
            compose.waitForNoText("Age verification")
            // The tap must reach the backend: the server's user record now has isAgeVerified true.
            assertEquals(true, server.withState { s -> s.user(user)!!.isAgeVerified })
        }
        // Verified now: once the start's profile fetch has stored the user (its new name), no dialog shows.
        server.withState { s -> s.user(user)!!.name = "Vikram S" }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            var activity: MainActivity? = null
            scenario.onActivity { activity = it }
            // The new name is a marker that the start's profile fetch has stored the user. Without
            // this wait, the dialog's absence could mean only that it had not shown yet.
            compose.waitUntil(15_000) { runBlocking { activity!!.protoBuff.getUserState().first().name } == "Vikram S" }
            compose.waitForIdle()
            assertFalse(compose.screenTexts().contains("Age verification"))
        }
    }
}
