/*
 * Exercises a paid private call end to end. A viewer watches a host's live stream and dials from
 * the stream's view model. The host's own video client in the same process accepts on the backend
 * and on Stream, and joins. answeredCall drives all of this and runs each test body on the
 * caller's call screen once both participants are in the call. Tests that depend on the free
 * window publish it to Remote Config first, and the @After hook clears it so no value carries into
 * the next test.
 */
package app.welronex.jobs.calls

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.feature.livestream.ui.LiveStreamActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.FreshVideo
import app.welronex.testing.apiAs
import app.welronex.testing.creatorIsOnline
import app.welronex.testing.grantCallPermissions
import app.welronex.testing.hostGoesLiveOnVideo
import app.welronex.testing.hostStartsStream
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
import com.mivoza.privatecall.a.state.PrivateVideoCallEvent
import com.mivoza.privatecall.a.ui.PrivateVideoCallActivity
import io.getstream.video.android.core.StreamVideo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A paid private call, placed by a viewer to the host of the stream it watches, answered by the
 * host's own app: the free window from Remote Config, the deduction after it, too few coins
 * ending the call, the call controls and ending the call.
 */
@RunWith(AppTestRunner::class)
class InCallTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val video = FreshVideo()

    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * Clearing after every test matters because the last test publishes nothing and must not
     * inherit the 4-second window.
     */
    @After
    fun unpublish() = RemoteConfigServer.clear()

    /**
     * The viewer [caller] calls [host] from its live stream; the host's app answers. [block] runs
     * on the caller's call screen with the call id.
     */
    private fun answeredCall(caller: Long, host: Long, hostName: String, block: (ActivityScenario<PrivateVideoCallActivity>, String) -> Unit) {
        // The stream is started on the backend first because its id is needed when the host goes
        // live on video.
        val streamId = hostStartsStream(host, hostName)
        creatorIsOnline(host, hostName, 30)
        grantCallPermissions()
        context.storeSession(caller)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForVideoClient()
            // The host's client is made only after the app's own client exists, so the app keeps
            // the caller's client.
            val hostClient = context.videoClientOf(host, hostName)
            context.hostGoesLiveOnVideo(host, hostName, streamId, hostClient)
            compose.waitLoopingForText(hostName)
            compose.onNodeWithText(hostName).performClick()
            // Robolectric records the started intent instead of running it, so it is launched
            // explicitly on the next line.
            val watch = compose.waitForStartedActivity(LiveStreamActivity::class.java)
            // The use block returns the dial intent and closes the live stream screen before the
            // call screen is launched.
            val dial: Intent = ActivityScenario.launch<LiveStreamActivity>(watch).use { watching ->
                compose.waitLoopingForText("Started watching")
                // The view model is called directly, so no button on the stream screen is
                // involved.
                watching.onActivity { it.viewModel.startPrivateCallWithReceiver() }
                compose.waitForStartedActivity(PrivateVideoCallActivity::class.java)
            }
            assertEquals("outgoing", dial.getStringExtra("mode"))
            // The same id keys the backend's call record and names the Stream call of type
            // "default".
            val callId = dial.getStringExtra("id")!!
            ActivityScenario.launch<PrivateVideoCallActivity>(dial).use { calling ->
                // The host's app: its call screen accepts on the backend and joins.
                compose.waitLooping { hostClient.state.ringingCall.value?.id == callId }
                // The backend accept comes before Stream's accept and join, and join follows
                // accept in the same coroutine.
                apiAs(host, "PATCH", "streams/call/accept/$callId")
                runBlocking { hostClient.state.ringingCall.value!!.run { accept(); join() } }
                // A count of 2 means caller and host are both joined, as seen through the app's
                // own StreamVideo instance.
                compose.waitLooping { StreamVideo.instance().call("default", callId).state.participants.value.size == 2 }
                block(calling, callId)
            }
        }
    }

    @Test
    fun afterTheFreeWindowFromRemoteConfigTheFirstMinuteIsChargedAndTheBalanceUpdated() {
        RemoteConfigServer.publish("free_call_duration_seconds", 4)
        val name = uniqueName("Gauri")
        val host = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val caller = server.seedUser(name = "Harsh")
        server.seedWallet(caller, coins = 100)
        answeredCall(caller, host, name) { calling, _ ->
            calling.onActivity { assertEquals(4L, it.viewModel.state.value.freeCallDurationSeconds) }
            // Inside the free window nothing is charged.
            assertEquals(100L, server.coinBalance(caller))
            // With rate 30 and 100 coins, the first charged minute leaves 100 − 30 = 70; the
            // 30-second limit covers the 4-second free window plus the deduction.
            compose.waitLooping(30_000) { server.coinBalance(caller) == 70L }
            // The host is credited 30 diamonds for the 30 coins charged; the zero delta demands an
            // exact match.
            assertEquals(30.0, server.availableDiamonds(host), 0.0)
            // The displayed wallet is read only once the call screen is RESUMED, and it must show
            // the same 70 the backend holds.
            compose.waitLooping { calling.state == androidx.lifecycle.Lifecycle.State.RESUMED && run {
                var balance = 0; calling.onActivity { balance = it.viewModel.state.value.walletInfo.second!!.coinBalance }; balance == 70 } }
        }
    }

    @Test
    fun withTooFewCoinsLeftTheDeductionIsRefusedAndTheCallEndsWithItsMessage() {
        RemoteConfigServer.publish("free_call_duration_seconds", 4)
        val name = uniqueName("Isha")
        val host = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val caller = server.seedUser(name = "Jatin")
        // 40 coins would cover one minute at 30; the two gifts below bring it to 20 first.
        server.seedWallet(caller, coins = 40)
        answeredCall(caller, host, name) { _, callId ->
            // Coins spent elsewhere during the free window: 20 remain, less than a minute.
            apiAs(caller, "POST", "gifts/send-gift/gs", """{"senderId":$caller,"receiverId":$host,"giftId":1}""")
            apiAs(caller, "POST", "gifts/send-gift/gs", """{"senderId":$caller,"receiverId":$host,"giftId":1}""")
            // The call ends on the backend without a charge, since the balance stays at 20.
            compose.waitLooping(30_000) { server.withState { it.calls[callId]!!.status } == "ended" }
            assertEquals(20L, server.coinBalance(caller))
            compose.waitLoopingForText("you are not able to do private chat")
        }
    }

    @Test
    fun theCallerTogglesMicAndCameraChatsAndEndsTheCall() {
        // Nothing is published to Remote Config, so this test does not depend on the free window
        // or on charges.
        val name = uniqueName("Jaya")
        val host = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val caller = server.seedUser(name = "Kunal")
        server.seedWallet(caller, coins = 100)
        answeredCall(caller, host, name) { calling, callId ->
            val call = StreamVideo.instance().call("default", callId)
            // me() re-reads the participant list on every call, so each wait sees the latest local
            // participant.
            fun me() = call.state.participants.value.first { it.isLocal }
            fun muted(): Boolean { var m = false; calling.onActivity { m = it.viewModel.state.value.streamSettings.isMicMuted }; return m }
            // Each toggle is checked against the value read just before it, so the test passes
            // whichever state the call starts in.
            val mic = muted()
            calling.onActivity { it.viewModel.onEvent(PrivateVideoCallEvent.ToggleMic) }
            compose.waitLooping { muted() != mic }
            val camera = me().videoEnabled.value
            calling.onActivity { it.viewModel.onEvent(PrivateVideoCallEvent.ToggleCamera) }
            compose.waitLooping { me().videoEnabled.value != camera }
            val front = call.camera.isFrontFacing.value
            calling.onActivity { it.viewModel.onEvent(PrivateVideoCallEvent.FlipCamera) }
            compose.waitLooping { call.camera.isFrontFacing.value != front }

            // The reply text must then appear on the call screen.
            calling.onActivity { it.viewModel.onEvent(PrivateVideoCallEvent.OnReply("Hi there")) }
            compose.waitLoopingForText("Hi there")

            calling.onActivity { it.viewModel.onEvent(PrivateVideoCallEvent.EndCall(call)) }
            compose.waitLooping { server.withState { it.calls[callId]!!.status } == "ended" }
            // Either the call has an end time, or the local participant has left it.
            assertTrue(call.state.endedAt.value != null || call.state.participants.value.none { it.isLocal })
        }
    }
}
