/*
 * Runs the Moments tab. The show_reel_tab flag is published before each test and cleared after it,
 * so other tests start without it. creatorWithReel seeds a creator with one "reel" media item and
 * returns both ids; viewer seeds a signed-in user and wallet. Results are checked on screen
 * through Compose and on the server through withState and coinBalance. They are also checked in
 * app state: the proto store's liked reels, a chat document's lastMessage, and the playing
 * PlayerView found in the view tree.
 */
package app.welronex.jobs.discover

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollToIndex
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.AppGraph
import app.welronex.testing.FreshInstall
import app.welronex.testing.chatDocument
import app.welronex.testing.chatIdOf
import app.welronex.testing.clickButtonRightOfField
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.screenTexts
import app.welronex.testing.storeSession
import app.welronex.testing.tapIcon
import app.welronex.testing.tapText
import app.welronex.testing.waitForApp
import app.welronex.testing.waitForText
import com.google.firebase.remoteconfig.RemoteConfigServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The Moments tab (shown when Remote Config's show_reel_tab is on): the random reel feed. */
@RunWith(AppTestRunner::class)
class ReelsTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * This runs before each test launches the activity, so the tab is on from the first screen.
     */
    @Before
    fun publishTheReelTab() = RemoteConfigServer.publish("show_reel_tab", true)

    /**
     * clear() removes the published flag after each test.
     */
    @After
    fun unpublish() = RemoteConfigServer.clear()

    private fun creatorWithReel(name: String): Pair<Long, String> {
        // The suffix has up to five digits, taken from nanoTime modulo 100_000.
        val id = server.seedUser(username = "${name.lowercase()}${System.nanoTime() % 100_000}", name = name, creator = true, ratePerMin = 10)
        Thread.sleep(2) // reels are ordered by their creation time, in milliseconds
        // Returns the creator id paired with the new media id.
        return id to server.seedMedia(id, "reel")
    }

    private fun viewer(coins: Long = 0): Long {
        val id = server.seedUser(username = "mona${System.nanoTime()}", name = "Mona")
        // The wallet is seeded before the session is stored. Coins default to 0.
        server.seedWallet(id, coins = coins)
        context.storeSession(id)
        return id
    }

    @Suppress("UNCHECKED_CAST")
    private fun lastMessage(path: String) = chatDocument(path)?.get("lastMessage") as Map<String, Any?>?

    private fun playerOf(scenario: ActivityScenario<MainActivity>): PlayerView {
        // Walks the decor view depth-first and keeps the last PlayerView whose player has
        // playWhenReady set. found!! fails the test if none is playing.
        var found: PlayerView? = null
        fun find(v: View) {
            if (v is PlayerView && v.player?.playWhenReady == true) found = v
            if (v is ViewGroup) (0 until v.childCount).forEach { find(v.getChildAt(it)) }
        }
        // onActivity runs the walk on the activity's thread.
        scenario.onActivity { find(it.window.decorView) }
        return found!!
    }

    @Test
    fun theFeedPagesAndPlaysTheVisibleReel() {
        // Eleven reels by eleven creators, newest first: the eleventh is on the second page of ten.
        val reels = (1..11).map { creatorWithReel("Maker${('A' + it)}") }
        viewer()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.tapText("Moments")
            compose.waitForText("MakerL")
            // reels.last() is MakerL, the first reel shown. The visible player must have loaded
            // its media URL.
            val url = server.withState { s -> s.media[reels.last().second]!!.mediaUrl }
            assertEquals(url, playerOf(scenario).player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
            // Down to the last reel of the first page, then on to the second page.
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(9)
            // Scrolling to index 10 throws until the second page adds an eleventh item.
            // runCatching turns each failure into another poll.
            compose.waitUntil(15_000) { runCatching { compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(10) }.isSuccess }
            compose.waitForText("MakerB")
            val first = server.withState { s -> s.media[reels.first().second]!!.mediaUrl }
            // MakerB's reel, the first seeded, must become the playing item.
            compose.waitForApp { playerOf(scenario).player!!.currentMediaItem!!.localConfiguration!!.uri.toString() == first }
        }
    }

    @Test
    fun aLikeAndAnUnlikeAreKeptInTheProtoStore() {
        val (_, reel) = creatorWithReel("Ishaan")
        val me = viewer()
        // observeLikedReels().first() reads the current set of liked reel ids from this store.
        val store = AppGraph(context).protoStore
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.tapText("Moments")
            compose.waitForText("Ishaan")
            compose.tapIcon("Like")
            compose.waitForApp { runBlocking { store.observeLikedReels().first() }.contains(reel) }
            // The server's likes for the reel must also contain the viewer.
            assertTrue(server.withState { s -> me in s.media[reel]!!.likes })
            // The shown like count becomes 1.
            compose.waitForText("1")
            // A second tap on the same icon unlikes.
            compose.tapIcon("Like")
            compose.waitForApp { !runBlocking { store.observeLikedReels().first() }.contains(reel) }
            assertTrue(server.withState { s -> me !in s.media[reel]!!.likes })
        }
    }

    @Test
    fun theCreatorIsFollowedGiftedAndMessaged() {
        val (creator, _) = creatorWithReel("Kavya")
        val me = viewer(coins = 100)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.tapText("Moments")
            compose.waitForText("Kavya")
            compose.tapText("Follow")
            // following maps a user id to the ids it follows; orEmpty covers a viewer with no
            // entry yet.
            compose.waitForApp { server.withState { s -> creator in s.following[me].orEmpty() } }

            compose.tapIcon("Voice") // the reply bar's round button opens the gifts while the field is empty
            compose.tapText("10") // the Rose
            // 100 coins minus the 10-coin Rose leaves 90.
            compose.waitForApp { server.coinBalance(me) == 90L }
            // The path is built from the creator's inbox and chatIdOf(me, creator).
            val inbox = "inbox/$creator/chats/${chatIdOf(me, creator)}"
            // The gift appears as a chat message whose text is "Rose".
            compose.waitForApp { lastMessage(inbox)?.get("text") == "Rose" }

            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Loved this one!")
            // With text now in the field, the button beside it is tapped to send.
            compose.clickButtonRightOfField()
            // The server must record a notification for the creator with the sent text.
            compose.waitForApp { server.notificationsFor(creator).any { it.message == "Loved this one!" } }
            assertEquals("Loved this one!", lastMessage(inbox)?.get("text"))
        }
    }
}
