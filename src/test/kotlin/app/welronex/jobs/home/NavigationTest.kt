/*
 * Checks that each bottom-bar title leads to its navigation route, reading
 * MainActivity.currentRoute through onActivity. route() copies the value out of the onActivity
 * callback into a local. tab() taps a title and polls for up to 10 seconds until the route
 * matches. Remote Config is cleared after each test, so the published reel flag does not carry
 * over.
 */
package app.welronex.jobs.home

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.currentRoute
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.storeSession
import app.welronex.testing.tapText
import app.welronex.testing.toCreatorsForYou
import app.welronex.testing.waitForText
import com.google.firebase.remoteconfig.RemoteConfigServer
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The root navigation and the bottom bar of the home. */
@RunWith(AppTestRunner::class)
class NavigationTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    @After
    fun unpublish() = RemoteConfigServer.clear()

    private fun ActivityScenario<MainActivity>.route(): String? {
        var route: String? = null
        onActivity { route = it.currentRoute }
        return route
    }

    private fun ActivityScenario<MainActivity>.tab(title: String, route: String) {
        compose.tapText(title)
        compose.waitUntil(10_000) { route() == route }
    }

    @Test
    fun eachTabOfTheBottomBarOpensItsScreen() {
        // The flag is published before launch, so the Moments tab exists.
        RemoteConfigServer.publish("show_reel_tab", true)
        context.storeSession(server.seedUser(name = "Tabs"))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("For You")
            it.tab("Search", "search")
            it.tab("Chat", "chat")
            it.tab("Call", "dedicated_call_screen")
            it.tab("For You", "for_you")
            it.tab("Profile", "profile")
        }
        // A second launch starts back on For You, and the Moments tab is tried from there.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("For You")
            it.tab("Moments", "reels_feed")
        }
    }

    @Test
    fun aCreatorIsTakenToTheMessageTabAndHasNoCallTab() {
        // The session belongs to a creator at rate 20 per minute.
        context.storeSession(server.seedUser(name = "Creator", creator = true, ratePerMin = 20))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.toCreatorsForYou(it)
            // No node anywhere on screen may carry exactly the text "Call".
            assertTrue(compose.onAllNodesWithText("Call").fetchSemanticsNodes().isEmpty())
        }
    }
}
