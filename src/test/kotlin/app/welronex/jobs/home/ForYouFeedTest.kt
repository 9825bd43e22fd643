/*
 * Covers the For You home with streams and users seeded on the shared server. home() seeds a
 * uniquely named viewer, stores its session, launches MainActivity and waits for "For You" before
 * passing the scenario and viewer id to the test. onlyLive sets every other LIVE stream to CREATED
 * and restores them in finally, so a test sees only the streams it chose even though earlier
 * tests' streams remain. Tests check the screen, the server state, and the activity intents
 * Robolectric records without running them.
 */
package app.welronex.jobs.home

import android.content.Context
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.feature.livestream.ui.LiveStreamActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.STREAMS_RTDB
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.storeSession
import app.welronex.testing.tapIcon
import app.welronex.testing.tapText
import app.welronex.testing.waitForText
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The For You home: the live feed, its pages, the guest feed, suggested profiles and the coins. */
@RunWith(AppTestRunner::class)
class ForYouFeedTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * The modulo keeps up to six digits. For example, "Host" plus 123456 gives "Host123456".
     */
    private fun unique(prefix: String) = "$prefix${System.nanoTime() % 1_000_000}"

    /** A creator live now; returns the stream id. */
    private fun liveHost(name: String): String =
        server.seedLiveStream(server.seedUser(name = name, creator = true, ratePerMin = 10))

    private fun home(block: (ActivityScenario<MainActivity>, Long) -> Unit) {
        // A fresh viewer for each call keeps follows and wallets from leaking between tests.
        val viewer = server.seedUser(name = unique("Viewer"))
        context.storeSession(viewer)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("For You")
            block(it, viewer)
        }
    }

    /** Only [streamIds] are live while [block] runs (the server's other live streams pause). */
    private fun <T> onlyLive(streamIds: Set<String>, block: () -> T): T {
        // paused keeps only the streams changed here, so the restore touches just those.
        val paused = server.withState { s -> s.streams.values.filter { it.status == "LIVE" && it.id !in streamIds }.onEach { it.status = "CREATED" } }
        try {
            return block()
        } finally {
            // The restore runs even if block throws.
            server.withState { paused.forEach { it.status = "LIVE" } }
        }
    }

    @Test
    fun theFeedShowsLiveStreamsWithTheirViewerCountsAndATapOpensTheStream() {
        val host = unique("Host")
        val streamId = liveHost(host)
        // The count 37 is written under liveStreamsViewersCount/<streamId> in the streams Realtime
        // Database. It becomes the 148 checked below.
        FirebaseDatabase.getInstance(STREAMS_RTDB).getReference("liveStreamsViewersCount").child(streamId).setValue(37)
        home { scenario, _ ->
            compose.waitForText(host)
            compose.waitForText("148") // the shown estimate is four times the count
            compose.tapText(host)
            scenario.onActivity {
                // nextStartedActivity pops the intent the feed started; LiveStreamActivity itself
                // is not run.
                val started = shadowOf(it).nextStartedActivity
                assertEquals(LiveStreamActivity::class.java.name, started.component?.className)
                assertEquals(streamId, started.getStringExtra("STREAM_ID"))
            }
        }
    }

    @Test
    fun scrollingTheFeedLoadsItsNextPage() {
        val hosts = (1..7).map { unique("Page$it-") }
        // hosts[6] went live last and is shown first, while hosts[0] needs the next page.
        hosts.forEach { liveHost(it); Thread.sleep(3) } // newest first: each goes live after the last
        home { _, _ ->
            compose.waitForText(hosts[6])
            // Picks the scrollable node that contains hosts[6], which is the feed rather than some
            // other scroller.
            val grid = compose.onAllNodes(hasScrollToIndexAction() and hasAnyDescendant(hasText(hosts[6]))).onFirst()
            compose.waitUntil(20_000) {
                // Each poll swipes once, then checks whether hosts[0] has come in.
                grid.performTouchInput { swipeUp() }
                compose.onAllNodes(hasText(hosts[0]), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    @Test
    fun aGuestSeesTheGuestFeedAndATapOpensTheGuestStream() {
        val host = unique("GuestHost")
        liveHost(host)
        // No session is stored, so the app starts signed out.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.tapText("Login as Guest")
            compose.waitForText(host, 20_000)
            compose.tapText(host)
            compose.waitUntil(10_000) {
                var target: String? = null
                // peekNextStartedActivityForResult leaves the intent in place. The guest activity
                // is matched by its class name string.
                scenario.onActivity { target = shadowOf(it).peekNextStartedActivityForResult()?.intent?.component?.className }
                target == "com.welronex.guest.activity.ui.GuestLiveStreamActivity"
            }
        }
    }

    @Test
    fun aSuggestedProfileIsFollowedAndUnfollowedFromItsPreview() = onlyLive(emptySet()) {
        home { _, me ->
            val suggested = server.withState { s -> s.users.values.first { u -> u.creator && u.isActive && u.id != me } }
            compose.tapText(suggested.name)
            compose.tapText("Follow")
            compose.waitUntil(10_000) { server.withState { s -> suggested.id in s.followingOf(me) } }
            compose.tapText("Following")
            // Tapping "Following" must remove the follow on the server.
            compose.waitUntil(10_000) { server.withState { s -> suggested.id !in s.followingOf(me) } }
        }
    }

    @Test
    fun theCoinSheetListsTheBundlesAndTheBalanceComesFromTheWallet() {
        val viewer = server.seedUser(name = unique("Coins"))
        context.storeSession(viewer)
        // A fresh viewer starts with no wallet on the server.
        assertFalse(server.withState { it.wallets.containsKey(viewer) })
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("For You")
            compose.waitUntil(10_000) { server.withState { s -> s.wallets.containsKey(viewer) } } // created on first use
        }
        // The balance is seeded after the first launch has closed, so the second launch reads
        // 2468.
        server.seedWallet(viewer, coins = 2468)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("2468")
            compose.tapIcon("Add Icon")
            // "1200" is expected among the bundles the coin sheet lists.
            compose.waitForText("1200")
        }
    }
}
