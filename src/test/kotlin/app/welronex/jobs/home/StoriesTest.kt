/*
 * Seeds stories on the shared backend and drives a viewer's or a creator's For You home. Viewers
 * check that opening a story records the view, that a reply notifies the owner, and that a premium
 * story unlocks for its gift only when the coins cover it. Creators post a story from the gallery
 * and delete one. Names get a numeric suffix because users and stories from earlier tests remain
 * on the backend. openNewestStory and creatorHome store the session, launch, and run the test's
 * block inside use, so the activity closes when the block returns.
 */
package app.welronex.jobs.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.clickButtonRightOfField
import app.welronex.testing.currentRoute
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.storeSession
import app.welronex.testing.storyBubbles
import app.welronex.testing.toCreatorsForYou
import app.welronex.testing.tapIcon
import app.welronex.testing.tapNode
import app.welronex.testing.tapText
import app.welronex.testing.typeText
import app.welronex.testing.unlabeledButtonOfSize
import app.welronex.testing.waitForText
import app.welronex.testing.waitLooping
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Stories on the For You home: viewing, replying, premium unlocks, and a creator's own stories. */
@RunWith(AppTestRunner::class)
class StoriesTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val server = BackendHost.server

    /**
     * Keeps the last six digits of nanoTime. For example, nanoTime 123456789012 with prefix
     * "Stella" yields "Stella 789012".
     */
    private fun unique(prefix: String) = "$prefix ${System.nanoTime() % 1_000_000}"

    /**
     * Seeds a creator with a rate and one story, premium when giftId is given. It returns the
     * owner id paired with the story id the backend assigned.
     */
    private fun storyOf(name: String, giftId: Int? = null): Pair<Long, String> {
        val owner = server.seedUser(name = name, creator = true, ratePerMin = 10)
        return owner to server.seedStory(owner, giftId = giftId)
    }

    /** A viewer's For You with the newest story bubble (the one just seeded) opened. */
    private fun openNewestStory(viewer: Long, block: (ActivityScenario<MainActivity>) -> Unit) {
        context.storeSession(viewer)
        ActivityScenario.launch(MainActivity::class.java).use {
            // Bubbles load after launch, so the first is tapped only once any exist. The test
            // takes it to be the story seeded just before.
            compose.waitUntil(15_000) { compose.storyBubbles().isNotEmpty() }
            compose.tapNode(compose.storyBubbles().first())
            block(it)
        }
    }

    /** A creator's For You (creators start on the chat tab). */
    private fun creatorHome(creator: Long, block: (ActivityScenario<MainActivity>) -> Unit) {
        context.storeSession(creator)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.toCreatorsForYou(scenario)
            block(scenario)
        }
    }

    @Test
    fun aStoryOpenedFromTheBubblesIsMarkedViewedAndAReplyGoesToItsOwner() {
        val name = unique("Stella")
        val (owner, storyId) = storyOf(name)
        val viewer = server.seedUser(name = unique("Vic"))
        openNewestStory(viewer) {
            compose.waitForText(name)
            // The view is recorded on the backend, so the story's viewers are polled until they
            // contain the viewer id.
            compose.waitLooping(10_000) { server.withState { s -> viewer in s.stories.getValue(storyId).viewers } }
            compose.typeText("Lovely view")
            compose.clickButtonRightOfField()
            // A reply is recognised as a notification for the owner whose senderId is the viewer.
            compose.waitLooping(10_000) { server.notificationsFor(owner).any { it.senderId == viewer } }
        }
    }

    @Test
    fun aPremiumStoryOpensForItsGiftOnlyWhenTheBalanceAllows() {
        val (_, rich) = storyOf(unique("Rosa"), giftId = 1) // a Rose: 10 coins
        val richViewer = server.seedUser(name = unique("Rich"))
        server.seedWallet(richViewer, coins = 100)
        openNewestStory(richViewer) {
            compose.tapText("Send gift")
            compose.waitLooping(10_000) { server.withState { s -> richViewer in s.stories.getValue(rich).unlockedBy } }
            // 100 seeded coins minus the Rose's 10 leaves 90, so exactly one gift price was
            // charged.
            assertEquals(90L, server.coinBalance(richViewer))
        }
        val (_, poor) = storyOf(unique("Rina"), giftId = 1)
        val poorViewer = server.seedUser(name = unique("Poor"))
        server.seedWallet(poorViewer, coins = 5)
        openNewestStory(poorViewer) {
            compose.tapText("Send gift")
            compose.waitForText("1200") // the coin sheet's bundles
            // With 5 coins, below the Rose's 10, the tap opens the coin sheet and the story stays
            // locked for this viewer.
            assertFalse(server.withState { s -> poorViewer in s.stories.getValue(poor).unlockedBy })
        }
    }

    @Test
    fun aCreatorPostsAStoryFromTheGallery() {
        val creator = server.seedUser(name = unique("Poster"), creator = true, ratePerMin = 10)
        // Grants the camera permission on the application's shadow before launch, so the capture
        // flow is not held by a permission request.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        // Writes the one-pixel PNG to the cache, so the gallery result can point at a real file
        // URI.
        val picture = File(context.cacheDir, "picked.png").apply { writeBytes(PNG) }
        creatorHome(creator) { scenario ->
            compose.tapNode(compose.unlabeledButtonOfSize(60)) // the "add story" bubble
            compose.tapText("Subir story")
            // unlabeledButtonOfSize throws while no such button exists. runCatching turns it into
            // a poll for the gallery button of size 55.
            compose.waitUntil(10_000) { runCatching { compose.unlabeledButtonOfSize(55) }.isSuccess }
            compose.tapNode(compose.unlabeledButtonOfSize(55)) // the gallery
            scenario.onActivity {
                // The gallery tap starts an activity for a result, which the shadow records. The
                // test answers it with RESULT_OK and the file's URI, as a picker would.
                val pick = shadowOf(it).nextStartedActivityForResult
                shadowOf(it).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            }
            compose.waitForText("Retake")
            // Retake sits at the bottom of the review, not over the photo's top-left corner.
            val retake = compose.onNodeWithText("Retake").fetchSemanticsNode().boundsInRoot
            assertTrue("Retake at $retake", retake.top > context.resources.displayMetrics.heightPixels / 2)
            compose.tapNode(compose.unlabeledButtonOfSize(65)) // next
            // The post is confirmed on the backend by any story whose userId is the creator.
            compose.waitLooping(15_000) { server.withState { s -> s.stories.values.any { it.userId == creator } } }
        }
    }

    @Test
    fun aCreatorDeletesTheirOwnStory() {
        val creator = server.seedUser(name = unique("Del"), creator = true, ratePerMin = 10)
        val storyId = server.seedStory(creator)
        creatorHome(creator) {
            // The same size-60 bubble used for posting opens the creator's story menu, here to
            // view their own story.
            compose.tapNode(compose.unlabeledButtonOfSize(60))
            compose.tapText("Ver mi story")
            compose.tapIcon("Delete")
            compose.waitForText("Delete story?")
            compose.tapText("Delete")
            // Deletion is expected to mark the backend story inactive, not remove it, so getValue
            // still finds it.
            compose.waitLooping(10_000) { server.withState { s -> s.stories.getValue(storyId).status == "inactive" } }
        }
    }

    /**
     * PNG is decoded once per class with flag 0, Android's Base64.DEFAULT.
     */
    private companion object {
        /** A 1×1 PNG. */
        val PNG: ByteArray = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0
        )
    }
}
