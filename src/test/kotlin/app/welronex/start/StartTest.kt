/*
 * Starts MainActivity under the app's own Application, either on a fresh install or with a stored
 * session, and checks the first screen it settles on. Each test then calls report, which prints
 * the screen's texts and saves a screenshot. The screenshot relies on native graphics mode, so
 * that real pixels are drawn.
 */
package app.welronex.start

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.saveScreenshot
import app.welronex.testing.screenTexts
import app.welronex.testing.FreshInstall
import app.welronex.testing.storeSession
import app.welronex.testing.waitForText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start, as its host starts it: the real Application from the manifest, then
 * MainActivity. Each test prints the texts of the screen it reaches and saves a screenshot of it
 * under target/ (the README's start command runs them).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The screenshot is taken inside onActivity, so it runs on the activity's thread. The saved
     * file's path is printed for the run's output.
     */
    private fun ActivityScenario<MainActivity>.report(name: String) {
        println("Screen texts ($name): ${compose.screenTexts()}")
        onActivity { println("Screenshot: ${it.saveScreenshot(name).absolutePath}") }
    }

    @Test
    fun aNewInstallStartsOnTheLoginScreenWithItsSignInChoices() {
        // No session is stored, so the app is expected to open on login.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Continue with Google")
            assertTrue(compose.screenTexts().any { it.contains("More ways to log in") })
            it.report("start-login")
        }
    }

    @Test
    fun aSignedInUserStartsOnTheForYouHomeWithTheBottomBar() {
        // A fixed username is used here, unlike the timestamped ones elsewhere. Storing the
        // session before launch is what skips login.
        val user = BackendHost.server.seedUser(username = "asha", name = "Asha")
        context.storeSession(user)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("For You")
            assertTrue(compose.screenTexts().containsAll(listOf("Chat", "Profile")))
            it.report("start-home")
        }
    }
}
