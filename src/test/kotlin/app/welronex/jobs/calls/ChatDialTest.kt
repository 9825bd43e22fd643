/*
 * Checks that a caller can dial a creator from the chat details screen, either with the call
 * button or by answering the creator's call request. Each test seeds both users, the caller's
 * wallet and the creator's online status on the shared backend host, sends a chat item from the
 * creator's side, stores the caller's session, and only then launches the main activity. The test
 * then walks to the conversation and waits for the screen's view model to be ready. After the tap
 * it checks three things: the started call intent, the backend call record, and what the creator's
 * own video client sees.
 */
package app.welronex.jobs.calls

import android.content.Context
import android.os.SystemClock
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.feature.chatdetails.ui.ChatDetailsViewModel
import app.welronex.model.socket.MessageType
import app.welronex.testing.chatParticipant
import app.welronex.testing.FreshInstall
import app.welronex.testing.FreshVideo
import app.welronex.testing.clickDescription
import app.welronex.testing.clickText
import app.welronex.testing.creatorIsOnline
import app.welronex.testing.grantCallPermissions
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.launchMain
import app.welronex.testing.otherDeviceChats
import app.welronex.testing.screenViewModel
import app.welronex.testing.seedPerson
import app.welronex.testing.sendAs
import app.welronex.testing.storeSession
import app.welronex.testing.uniqueName
import app.welronex.testing.videoClientOf
import app.welronex.testing.waitForStartedActivity
import app.welronex.testing.waitForText
import app.welronex.testing.waitForVideoClient
import app.welronex.testing.waitLooping
import com.mivoza.privatecall.a.ui.PrivateVideoCallActivity
import io.getstream.video.android.core.RingingState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Dialing a creator from a conversation: the call button of the chat details screen. */
@RunWith(AppTestRunner::class)
class ChatDialTest {
    /**
     * Order 0 is the outermost rule, so the fresh install wraps the video reset and the compose
     * rule.
     */
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val video = FreshVideo()

    /**
     * The empty compose rule starts no activity; each test launches the main activity itself
     * through launchMain.
     */
    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    @Test
    fun aUserInAChatWithAnOnlineCreatorTapsCallAndTheCallRings() {
        val name = uniqueName("Zoya")
        val creator = seedPerson(name, creator = true, ratePerMin = 30)
        val caller = seedPerson("Arun")
        // The 100 coins are the exact value waitUntilTheChatCanDial compares against, so changing
        // one means changing the other.
        server.seedWallet(caller, coins = 100)
        creatorIsOnline(creator, name, 30)
        // This message creates the conversation that the Chat tab lists, and its text is the
        // marker waited for once it opens.
        context.sendAs(creator, caller, "Call me any time")
        grantCallPermissions()
        context.storeSession(caller)
        compose.launchMain { scenario ->
            compose.waitForVideoClient()
            // The creator's client is created inside the launched app so the last assertion can
            // see the ring arrive on the callee's side.
            val creatorClient = context.videoClientOf(creator, name)
            compose.waitForText("For You")
            compose.clickText("Chat")
            compose.clickText(name)
            compose.waitForText("Call me any time")
            waitUntilTheChatCanDial(scenario, creator)
            compose.clickDescription("Video call")

            // The call screen is not run; the test only reads the extras of the intent that would
            // start it.
            val intent = compose.waitForStartedActivity(PrivateVideoCallActivity::class.java)
            assertEquals("outgoing", intent.getStringExtra("mode"))
            // The "id" extra is the key of the backend's calls map; the !! fails the test if
            // either the extra or the record is missing.
            val record = server.withState { it.calls[intent.getStringExtra("id")!!] }!!
            assertEquals(caller to creator, record.callerId to record.receiverId)
            assertEquals("ringing", record.status)
            // Incoming is the state the ringing call reaches on the creator's client once the dial
            // has gone through Stream.
            assertTrue(creatorClient.state.ringingCall.value?.state?.ringingState?.value is RingingState.Incoming)
        }
    }

    @Test
    fun aCreatorsCallRequestInTheChatIsDialledOnAcceptAndNotOnDecline() {
        val name = uniqueName("Bela")
        val creator = seedPerson(name, creator = true, ratePerMin = 30)
        val caller = seedPerson("Chet")
        server.seedWallet(caller, coins = 100)
        creatorIsOnline(creator, name, 30)
        // runBlocking is needed because the send suspends, and getOrThrow turns a failed Result
        // into a test failure; the last argument is the price text later waited for on screen.
        runBlocking {
            context.otherDeviceChats().sendRequestForPrivateCall(
                "", "Private call request", chatParticipant(creator), chatParticipant(caller),
                MessageType.PRIVATE_CALL_REQUEST.value, null, "30 coins/min"
            ).getOrThrow()
        }
        grantCallPermissions()
        context.storeSession(caller)
        compose.launchMain { scenario ->
            compose.waitForVideoClient()
            compose.waitForText("For You")
            compose.clickText("Chat")
            compose.clickText(name)
            compose.waitForText("30 coins/min")
            waitUntilTheChatCanDial(scenario, creator)
            compose.clickDescription("Decline")
            // A dial would reach the backend within this (real) time.
            val declinedAt = System.currentTimeMillis()
            // waitLooping keeps the main looper running while the wall clock passes, so a dial
            // started by Decline would have time to land.
            compose.waitLooping { System.currentTimeMillis() > declinedAt + 3_000 }
            assertTrue(server.withState { s -> s.calls.values.none { it.callerId == caller } })
            // The same request is then accepted, which shows that Decline did not remove its
            // Accept action.
            compose.clickDescription("Accept")
            val intent = compose.waitForStartedActivity(PrivateVideoCallActivity::class.java)
            assertEquals("outgoing", intent.getStringExtra("mode"))
            assertEquals(creator, server.withState { it.calls[intent.getStringExtra("id")!!] }!!.receiverId)
        }
    }

    /**
     * Waits in two phases: first for the view model's data, then for the call button's tap window.
     */
    private fun waitUntilTheChatCanDial(scenario: ActivityScenario<MainActivity>, creator: Long) {
        // The dial reads the caller, the creator and the wallet the screen loads in the background.
        compose.waitLooping {
            var ready = false
            scenario.onActivity {
                val s = it.screenViewModel<ChatDetailsViewModel>().state.value
                // The balance is compared as text, so it matches whether coinBalance is an Int or
                // a Long; a missing wallet gives "null" and keeps the loop waiting.
                ready = s.currentUser != null && s.receiver.second?.id == creator && "${s.walletInfo.second?.coinBalance}" == "100"
            }
            ready
        }
        // The call button drops taps within 3 s of the last one, counted from a clock reading 0
        // (the device's clock reads the epoch time; the test's starts near 0).
        compose.waitLooping { SystemClock.uptimeMillis() > 3_500 }
    }
}
