/*
 * Drives an outgoing call from the Call tab. A seeded caller with coins opens the tab and taps the
 * audio call of an online creator. The test then checks the recorded call-screen intent, the
 * backend's call record and the creator's ringing client. The creator's own client accepts and
 * joins, and the backend charges the caller once the free window from remote config ends. A caller
 * short of coins instead gets the paywall, and no call is recorded.
 */
package app.welronex.jobs.calls

import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.FreshVideo
import app.welronex.testing.apiAs
import app.welronex.testing.creatorIsOnline
import app.welronex.testing.grantCallPermissions
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.storeSession
import app.welronex.testing.uniqueName
import app.welronex.testing.videoClientOf
import app.welronex.testing.waitForStartedActivity
import app.welronex.testing.waitForVideoClient
import app.welronex.testing.waitLooping
import app.welronex.testing.waitLoopingForText
import com.google.firebase.remoteconfig.RemoteConfigServer
import com.mivoza.privatecall.a.ui.PrivateVideoCallActivity
import io.getstream.video.android.core.RingingState
import io.getstream.video.android.core.StreamVideo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The Call tab (shown to the users who pay for their calls): the online creators, dialing one
 * (balance check, paywall), the outgoing-call screen and the charge once the call is answered.
 */
@RunWith(AppTestRunner::class)
class CallTabTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val video = FreshVideo()

    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * Published flags persist across tests, so they are cleared after each test.
     */
    @After
    fun unpublish() = RemoteConfigServer.clear()

    private fun tapAudioCallOf(name: String) {
        // Finds the Audio call button inside the row with a child described by the creator's name.
        // The search uses the unmerged tree, where child descriptions stay separate.
        compose.waitLoopingForText(name)
        compose.onNode(hasContentDescription("Audio call") and hasAnyAncestor(hasAnyChild(hasContentDescription(name))), useUnmergedTree = true)
            .performClick()
    }

    @Test
    fun aCallerDialsAnOnlineCreatorTheCallRingsAndOnceAnsweredIsChargedAfterTheFreeWindow() {
        // A free window of 4 seconds keeps the wait for the charge short.
        RemoteConfigServer.publish("free_call_duration_seconds", 4)
        val name = uniqueName("Tara")
        val creator = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val caller = server.seedUser(name = "Ravi")
        server.seedWallet(caller, coins = 100)
        // Marks the creator online at the same rate the backend holds, so the creator shows in the
        // list.
        creatorIsOnline(creator, name, 30)
        grantCallPermissions()
        context.storeSession(caller)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForVideoClient()
            // A separate client for the creator, used to see the ring and to answer it.
            val creatorClient = context.videoClientOf(creator, name)
            compose.waitLooping { compose.onAllNodesWithText("Call").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Call").performClick()
            tapAudioCallOf(name)

            // Robolectric records the call-screen start, so the test reads its extras and launches
            // it by hand below.
            val intent = compose.waitForStartedActivity(PrivateVideoCallActivity::class.java)
            assertEquals("outgoing", intent.getStringExtra("mode"))
            val callId = intent.getStringExtra("id")!!
            val record = server.withState { it.calls[callId] }!!
            // The backend's record pairs the caller and creator in that order and is still
            // ringing.
            assertEquals(caller to creator, record.callerId to record.receiverId)
            assertEquals("ringing", record.status)
            assertTrue(creatorClient.state.ringingCall.value?.state?.ringingState?.value is RingingState.Incoming)

            ActivityScenario.launch<PrivateVideoCallActivity>(intent).use {
                compose.waitLoopingForText("CALLING")
                compose.waitLoopingForText(name.uppercase())
                // The creator's app answers; the caller pays the creator's rate after the free window.
                apiAs(creator, "PATCH", "streams/call/accept/$callId")
                // The accept is sent to the backend first, then the creator's client accepts and
                // joins the call.
                runBlocking { creatorClient.state.ringingCall.value!!.run { accept(); join() } }
                compose.waitLooping { StreamVideo.instance().call("default", callId).state.participants.value.size == 2 }
                // No coins are taken at the start of the call.
                assertEquals(100L, server.coinBalance(caller))
                // After 4 free seconds, one minute at 30 coins is charged: 100 becomes 70. The
                // wait allows 30 seconds.
                compose.waitLooping(30_000) { server.coinBalance(caller) == 70L }
                // The creator is credited the same 30 as diamonds.
                assertEquals(30.0, server.availableDiamonds(creator), 0.0)
            }
        }
    }

    @Test
    fun aCallerShortOfCoinsGetsThePaywallWithTheCreatorsRateAndNothingRings() {
        val name = uniqueName("Uma")
        val creator = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val caller = server.seedUser(name = "Sunil")
        // 10 coins is below the rate of 30 coins per minute, so dialing must stop at the paywall.
        server.seedWallet(caller, coins = 10)
        creatorIsOnline(creator, name, 30)
        grantCallPermissions()
        context.storeSession(caller)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForVideoClient()
            compose.waitLooping { compose.onAllNodesWithText("Call").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Call").performClick()
            tapAudioCallOf(name)

            compose.waitLoopingForText("Not enough coins")
            compose.waitLoopingForText("30 coins / minute")
            // No call record exists for the caller, so nothing rang.
            assertTrue(server.withState { s -> s.calls.values.none { it.callerId == caller } })
        }
    }
}
