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
import app.welronex.testing.tapText
import app.welronex.testing.waitForText
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** What the start checks before the app: the network, and the version the server requires (the app is 1.3.9). */
@RunWith(AppTestRunner::class)
class StartGatesTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    @After
    fun currentVersion() = server.setLatestVersion("1.3.9")

    /** Starts with [latest] on the server; true when the force-update dialog shows. */
    private fun updateAskedFor(latest: String): Boolean {
        server.setLatestVersion(latest)
        return ActivityScenario.launch(MainActivity::class.java).use {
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
        assertTrue(updateAskedFor("1.3.10"))
        assertTrue(updateAskedFor("2"))
        assertFalse(updateAskedFor("1.3"))
        assertFalse(updateAskedFor("1.2.99"))
    }
}
