/*
 * Signs a creator in, goes live through goLiveFromForYou, and reads the stream id out of the
 * broadcast intent it returns. The first test checks the stream the backend created and its
 * Firestore document. The second launches the broadcast activity from that intent and joins it
 * from a viewer's own video client, then has the host reply and end the stream. It checks that the
 * backend, the screen and the viewer's call all see the end. FreshVideo has order 1, between the
 * install rule and the compose rule.
 */
package app.welronex.jobs.live

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.IntentCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.data.repository.firebase.StreamFirebaseRepositoryImpl
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastActivity
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastEvent
import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer
import app.welronex.model.remote.stream.response.StartStreamData
import app.welronex.testing.FreshInstall
import app.welronex.testing.FreshVideo
import app.welronex.testing.goLiveFromForYou
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.screenTexts
import app.welronex.testing.storeSession
import app.welronex.testing.uniqueName
import app.welronex.testing.videoClientOf
import app.welronex.testing.waitLooping
import app.welronex.testing.waitLoopingForText
import app.welronex.testing.waitForVideoClient
import com.google.firebase.firestore.FirebaseFirestore
import io.getstream.result.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Going live (get ready, then the broadcast) and hosting it until the stream ends. */
@RunWith(AppTestRunner::class)
class GoLiveTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val video = FreshVideo()

    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * Reads the StartStreamData extra of the broadcast intent. Both !! make a missing extra or a
     * missing stream id fail at once.
     */
    private fun streamIdOf(intent: android.content.Intent) =
        IntentCompat.getParcelableExtra(intent, LiveStreamBroadcastActivity.STREAM_DATA, StartStreamData::class.java)!!.streamId!!

    @Test
    fun aCreatorPicksATagSwipesAndTheStreamIsCreatedAndTheBroadcastOpens() {
        val host = server.seedUser(username = uniqueName("gita"), name = "Gita", creator = true, ratePerMin = 40)
        context.storeSession(host)
        ActivityScenario.launch(MainActivity::class.java).use {
            // The "Music" tag picked here must come back as the stream's only tag, alongside the
            // creator id and LIVE status.
            val streamId = streamIdOf(compose.goLiveFromForYou(host, "Music"))

            val stream = server.withState { it.streams[streamId] }!!
            assertEquals(host, stream.createdBy)
            assertEquals("LIVE", stream.status)
            assertEquals(listOf("Music"), stream.tags)
            // The Firestore liveStreams document is checked apart from the backend stream, polling
            // for up to 5 seconds until it exists.
            compose.waitUntil(5_000) {
                FirebaseFirestore.getInstance("production").collection("liveStreams").document(streamId).get().result.exists()
            }
        }
    }

    @Test
    fun theHostGoesLiveAViewerJoinsTheHostRepliesAndEndsTheStream() {
        val host = server.seedUser(username = uniqueName("hema"), name = "Hema", creator = true, ratePerMin = 40)
        val viewer = server.seedUser(username = uniqueName("vikram"), name = "Vikram")
        context.storeSession(host)
        ActivityScenario.launch(MainActivity::class.java).use {
            // Waits for the host's video client before going live. The first test skips this
            // because it never opens the broadcast.
            compose.waitForVideoClient()
            val intent = compose.goLiveFromForYou(host)
            val streamId = streamIdOf(intent)
            ActivityScenario.launch<LiveStreamBroadcastActivity>(intent).use { broadcast ->
                // The viewer's own client can join once the host's call is live.
                val viewerCall = context.videoClientOf(viewer, "Vikram").call("livestream", streamId)
                // join does not succeed until the host's livestream call is up, so it is retried
                // until it returns Result.Success.
                compose.waitLooping { runBlocking { viewerCall.join() } is Result.Success }
                // The viewer's app adds it to the stream's viewers.
                runBlocking { StreamFirebaseRepositoryImpl().addViewerToStream(streamId, FirebaseLiveStreamViewer(viewer, "Vikram")) }
                // Once the viewer record is written, the broadcast shows a viewer count of one as
                // the text " 1".
                compose.waitLoopingForText(" 1")

                // The reply is sent through the view model's event, not typed, and must then
                // appear on screen.
                broadcast.onActivity { it.viewModel.onEvent(LiveStreamBroadcastEvent.OnReply("Welcome Vikram")) }
                compose.waitLoopingForText("Welcome Vikram")

                // Back on the broadcast does not leave at once; it first asks to confirm ending
                // the stream.
                broadcast.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                compose.waitLoopingForText("End stream?")
                compose.onNodeWithText("End stream").performClick()
                compose.waitLoopingForText("Broadcast ended")
                // Ending moves the backend stream from LIVE to ENDED and gives the viewer's call
                // state an endedAt, so both sides see the end.
                compose.waitLooping { server.withState { it.streams[streamId]!!.status } == "ENDED" }
                assertNotNull(viewerCall.state.endedAt.value)
                println("Screen texts (broadcast ended): ${compose.screenTexts()}")
            }
        }
    }
}
