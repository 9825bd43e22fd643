/*
 * Drives the Search tab of MainActivity: Explore's live grid and its paging, finding a user by a
 * typed prefix, and the fallback view when a query matches nothing. Each test seeds hosts or users
 * first, then calls viewer() to store a signed-in session, and only then launches the activity.
 * openSearch() must run before search(): the first puts the text field on screen, the second types
 * into it and submits. Usernames carry a nanoTime-derived suffix, so data left on the shared
 * server by other tests cannot match.
 */
package app.welronex.jobs.discover

import android.content.Context
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.feature.livestream.ui.LiveStreamActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.screenTexts
import app.welronex.testing.storeSession
import app.welronex.testing.tapText
import app.welronex.testing.waitForStartedActivity
import app.welronex.testing.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The Search tab: the Explore live grid and the Search screen behind its bar. */
@RunWith(AppTestRunner::class)
class ExploreAndSearchTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * Seeds a uniquely named viewer and stores its session, so the next launch is signed in.
     */
    private fun viewer() = server.seedUser(username = "vik${System.nanoTime()}", name = "Vikram").also { context.storeSession(it) }

    /** Search tab → a tap on Explore's search bar (the last "Search" on screen; the first is the tab). */
    private fun openSearch() {
        compose.tapText("Search")
        compose.waitForText("For You")
        compose.onAllNodes(hasText("Search"), useUnmergedTree = true).onLast().performClick()
        // The search screen is taken as open once any editable field exists.
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun search(text: String) {
        // The first node with a set-text action is treated as the query field.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(text)
        compose.onAllNodes(hasSetTextAction()).onFirst().performImeAction()
        // waitForIdle lets the submitted query settle before the caller looks for results.
        compose.waitForIdle()
    }

    @Test
    fun theLiveGridPagesThroughRoomAndATapOpensTheStream() {
        // The modulo keeps at most five digits. For example, a nanoTime ending in 12345 gives
        // "g12345", a prefix shared by all 25 usernames of this run.
        val tag = "g${System.nanoTime() % 100_000}"
        // 25 hosts go live; the newest come first, so the first five are on the second page of 20.
        val streams = (1..25).map { i ->
            val host = server.seedUser(username = "${tag}_$i", name = "Host $i", creator = true, ratePerMin = 10)
            Thread.sleep(2) // streams are ordered by their start time, in milliseconds
            // seedLiveStream returns the stream id, so streams lists ids in seeding order, and
            // streams.first() is host 1's stream.
            server.seedLiveStream(host, title = "Stream $i")
        }
        viewer()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.tapText("Search")
            // Host 25 went live last, so it is on the first page.
            compose.waitForText("${tag}_25")
            // An exact match, so "_1" does not also match "_10" through "_19".
            val first = hasText("${tag}_1", substring = false)
            // Before any scrolling, host 1 must not be shown yet.
            assertTrue(compose.onAllNodes(first, useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
            // The user scrolls down the grid until the second page has come in.
            compose.waitUntil(20_000) {
                // Each poll swipes the first scrollable node only while host 1 is still missing,
                // so scrolling stops once it shows.
                compose.onAllNodes(first, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty().also { shown ->
                    if (!shown) compose.onAllNodes(hasScrollToIndexAction()).onFirst().performTouchInput { swipeUp() }
                }
            }
            compose.tapText("${tag}_1")
            val intent = compose.waitForStartedActivity(LiveStreamActivity::class.java)
            // The started LiveStreamActivity must carry the first seeded stream's id.
            assertEquals(streams.first(), intent.getStringExtra("STREAM_ID"))
        }
    }

    @Test
    fun aTypedNameFindsTheUserAndOpensTheirProfile() {
        // The suffix has at most five digits. For example, "anaya12345".take(8) gives the prefix
        // query "anaya123".
        val name = "anaya${System.nanoTime() % 100_000}"
        server.seedUser(username = name, name = "Anaya", creator = true, ratePerMin = 10)
        viewer()
        ActivityScenario.launch(MainActivity::class.java).use {
            openSearch()
            search(name.take(8))
            compose.tapText(name)
            // "Follow user" appears only once the profile screen is up.
            compose.waitForText("Follow user")
            assertTrue(compose.screenTexts().containsAll(listOf("Anaya", name)))
        }
    }

    @Test
    fun anEmptyQueryShowsTheLiveGridAndAQueryWithoutMatchesTheSuggestions() {
        val hostName = "live${System.nanoTime() % 100_000}"
        server.seedLiveStream(server.seedUser(username = hostName, name = "Live Host", creator = true, ratePerMin = 10))
        viewer()
        ActivityScenario.launch(MainActivity::class.java).use {
            openSearch()
            // With an empty query, the screen lists the live host.
            compose.waitForText(hostName)
            // "zzqx" is meant to match no seeded user.
            search("zzqx")
            compose.waitForText("Suggested")
            // The live host is shown again under "Suggested" after the query finds no match.
            compose.waitForText(hostName)
        }
    }
}
