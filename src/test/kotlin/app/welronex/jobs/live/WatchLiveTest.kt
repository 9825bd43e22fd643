/*
 * End-to-end tests run a viewer through a host's live stream, across the test backend, the video
 * service and a realtime database. Each test seeds a host and a viewer on the shared backend
 * server and then calls watch. watch starts the stream, signs the viewer in, puts the host live on
 * video, taps the host on the For You grid and relaunches the LiveStreamActivity intent that the
 * tap produced. The test body receives that activity's scenario and the host's call. It sends
 * view-model events and checks the result on the backend, in the call's participants or on screen.
 */
package app.welronex.jobs.live

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.feature.livestream.state.LiveStreamEvent
import app.welronex.feature.livestream.ui.LiveStreamActivity
import app.welronex.feature.livestream.ui.LiveStreamViewModel
import com.google.firebase.database.FirebaseDatabase
import app.welronex.testing.FreshInstall
import app.welronex.testing.apiAs
import app.welronex.testing.FreshVideo
import app.welronex.testing.hostEndsStream
import app.welronex.testing.hostGoesLiveOnVideo
import app.welronex.testing.hostStartsStream
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.screenTexts
import app.welronex.testing.storeSession
import app.welronex.testing.uniqueName
import app.welronex.testing.waitForStartedActivity
import app.welronex.testing.waitForVideoClient
import app.welronex.testing.waitLooping
import app.welronex.testing.waitLoopingForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A viewer watches a host who went live in the host's own app: from the For You grid into
 * LiveStreamActivity, then chat, gifts, follow, report, and the stream ending.
 */
@RunWith(AppTestRunner::class)
class WatchLiveTest {
    /**
     * A lower order wraps the higher ones, so the install reset encloses the video reset, and both
     * enclose the compose rule.
     */
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val video = FreshVideo()

    /**
     * The empty rule launches no activity; the tests launch activities through ActivityScenario,
     * and this rule only finds and waits on their compose content.
     */
    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Every test in this class seeds its users and checks its results through this one server
     * object.
     */
    private val server = BackendHost.server

    /** Signs the viewer in, lets [hostName] go live, and opens the stream from the For You grid. */
    private fun watch(viewer: Long, host: Long, hostName: String, block: (ActivityScenario<LiveStreamActivity>, io.getstream.video.android.core.Call) -> Unit) {
        // The backend stream record is created before the app starts, and its id must come back as
        // the intent's STREAM_ID extra below.
        val streamId = hostStartsStream(host, hostName)
        context.storeSession(viewer)
        ActivityScenario.launch(MainActivity::class.java).use {
            // The host joins the video service only after the app's own video client is ready.
            compose.waitForVideoClient()
            val hostCall = context.hostGoesLiveOnVideo(host, hostName, streamId)
            // Clicking a node that is not yet on screen would fail, so the host's name must first
            // show on the grid.
            compose.waitLoopingForText(hostName)
            compose.onNodeWithText(hostName).performClick()
            // The tap starts LiveStreamActivity; its intent is captured and launched again so the
            // test holds a scenario for the stream screen.
            val intent = compose.waitForStartedActivity(LiveStreamActivity::class.java)
            assertEquals(streamId, intent.getStringExtra("STREAM_ID"))
            // Both scenarios are closed by use, the stream screen's before the main screen's.
            ActivityScenario.launch<LiveStreamActivity>(intent).use { watching -> block(watching, hostCall) }
        }
    }

    @Test
    fun aViewerJoinsSeesTheChatSendsAMessageFollowsReportsAndSeesTheStreamEnd() {
        val name = uniqueName("Lata")
        val host = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val viewer = server.seedUser(username = uniqueName("arjun"), name = "Arjun")
        watch(viewer, host, name) { watching, hostCall ->
            // Joined the host's call as a viewer; the chat and the viewer count show.
            compose.waitLooping { hostCall.state.participants.value.any { it.userId.value == viewer.toString() } }
            compose.waitLoopingForText("Stream started")
            // OnReply sends a chat line; seeing its text on screen shows it went round and came
            // back.
            watching.onActivity { it.viewModel.onEvent(LiveStreamEvent.OnReply("Hello Lata")) }
            compose.waitLoopingForText("Hello Lata")

            watching.onActivity { it.viewModel.onEvent(LiveStreamEvent.FollowUser(host, true)) }
            // The follow is checked on the backend through the viewer's own API call, retried
            // until data is true.
            compose.waitLooping { apiAs(viewer, "GET", "follows/check/$host")["data"].asBoolean }
            watching.onActivity { it.viewModel.onEvent(LiveStreamEvent.ReportUser(host, "Spam")) }
            // The report must reach the server with the host as reported user and the viewer as
            // reporter.
            compose.waitLooping { server.reports().any { it.reportedUser == host && it.reportedBy == viewer } }

            hostEndsStream(host, hostCall)
            compose.waitLoopingForText("Stream ended")
            // This print only logs the screen; it asserts nothing.
            println("Screen texts (stream ended): ${compose.screenTexts()}")
        }
    }

    @Test
    fun aGiftMovesCoinsToTheHostAndWithTooFewCoinsTheCoinSheetOpensInstead() {
        val name = uniqueName("Nisha")
        val host = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val viewer = server.seedUser(username = uniqueName("dev"), name = "Dev")
        // Worked numbers: 60 coins minus the 50-coin Heart leaves 10, and the host gains 50
        // diamonds; the Crown then costs more than 10, so the coin sheet opens and the balance
        // stays 10.
        server.seedWallet(viewer, coins = 60)
        watch(viewer, host, name) { watching, _ ->
            val vm = { var m: LiveStreamViewModel? = null; watching.onActivity { m = it.viewModel }; m!! }()
            vm.onEvent(LiveStreamEvent.GetGiftList)
            // Gifts are looked up by name below, so the gift list must be non-empty, and the
            // wallet must be loaded to give the balance a starting value.
            compose.waitLooping {
                vm.state.value.run { currentStream != null && currentUser != null && !giftList.second.isNullOrEmpty() && walletInfo.second != null }
            }
            // getValue throws if a named gift is absent; associateBy keeps the last gift when two
            // share a name.
            val gifts = vm.state.value.giftList.second!!.associateBy { it.giftName }

            vm.onEvent(LiveStreamEvent.SendGift(gifts.getValue("Heart")))
            compose.waitLooping { server.coinBalance(viewer) == 10L && vm.state.value.walletInfo.second?.coinBalance == 10 }
            // A delta of 0.0 demands exactly 50 diamonds.
            assertEquals(50.0, server.availableDiamonds(host), 0.0)
            // The gift also shows in the chat as a "sent Heart" message priced at 50.
            compose.waitLooping { vm.state.value.messageList.any { it.message == "sent Heart" && it.giftPrice == 50 } }

            vm.onEvent(LiveStreamEvent.SendGift(gifts.getValue("Crown")))
            compose.waitLoopingForText("Buy Coins")
            // The sheet lists the bundles' amounts, not only a spinner.
            compose.waitLoopingForText("1200 Coins")
            // The refused Crown gift must leave the server balance at 10.
            assertEquals(10L, server.coinBalance(viewer))
            println("Screen texts (coin sheet): ${compose.screenTexts()}")
        }
    }

    @Test
    fun theViewerCountGoesUpWhenAViewerJoinsAndDownWhenItLeaves() {
        val name = uniqueName("Ritu")
        val host = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val viewer = server.seedUser(username = uniqueName("kiran"), name = "Kiran")
        watch(viewer, host, name) { watching, hostCall ->
            val count = FirebaseDatabase.getInstance("https://demo-rtdb.firebasedatabase.example/")
                .getReference("liveStreamsViewersCount").child(hostCall.id)
            // A missing value reads as 0, so the count before anyone joins and after everyone
            // leaves compares equal to 0.
            fun viewers() = count.get().result.getValue(Int::class.java) ?: 0
            compose.waitLooping { viewers() == 1 }
            // The scenario must be resumed before the view model's count is read.
            compose.waitLooping { watching.state == androidx.lifecycle.Lifecycle.State.RESUMED }
            watching.onActivity { assertEquals(1, it.viewModel.state.value.viewersCount) }

            // Going back must lower the stored count to 0 and remove the viewer from the host's
            // call.
            watching.onActivity { it.viewModel.onEvent(LiveStreamEvent.NavigateBack) }
            compose.waitLooping { viewers() == 0 }
            compose.waitLooping { hostCall.state.participants.value.none { it.userId.value == viewer.toString() } }
        }
    }

    @Test
    fun aViewerWhoseScreenStopsAndStartsAgainStaysInTheStream() {
        val name = uniqueName("Sana")
        val host = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val viewer = server.seedUser(username = uniqueName("tara"), name = "Tara")
        watch(viewer, host, name) { watching, hostCall ->
            fun inCall() = hostCall.state.participants.value.any { it.userId.value == viewer.toString() }
            // Joining may take up to 30 000 ms here.
            compose.waitLooping(30_000) { inCall() }
            // Dropping to CREATED stops the activity, and going back to RESUMED restarts it, as
            // when the screen goes off and on.
            watching.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
            watching.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
            // Leaving the call would reach the host within this (real) time.
            val resumedAt = System.currentTimeMillis()
            // The wait loops the main thread for 3 000 ms of wall time, and only then is
            // membership checked once.
            compose.waitLooping { System.currentTimeMillis() > resumedAt + 3_000 }
            assertTrue(inCall())
        }
    }
}
