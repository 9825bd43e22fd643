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
import com.mivoza.privatecall.a.ui.PrivateVideoCallActivity
import io.getstream.video.android.core.RingingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The Call tab (shown to creators): the other online creators, dialing one (balance check,
 * paywall) and the outgoing-call screen.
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

    private fun tapAudioCallOf(name: String) {
        compose.waitLoopingForText(name)
        compose.onNode(hasContentDescription("Audio call") and hasAnyAncestor(hasAnyChild(hasContentDescription(name))), useUnmergedTree = true)
            .performClick()
    }

    @Test
    fun aCallerDialsAnOnlineCreatorAndTheCallRingsOnTheOutgoingScreen() {
        val name = uniqueName("Tara")
        val creator = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val caller = server.seedUser(name = "Ravi", creator = true, ratePerMin = 20)
        server.seedWallet(caller, coins = 100)
        creatorIsOnline(creator, name, 30)
        grantCallPermissions()
        context.storeSession(caller)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForVideoClient()
            val creatorClient = context.videoClientOf(creator, name)
            compose.waitLooping { compose.onAllNodesWithText("Call").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Call").performClick()
            tapAudioCallOf(name)

            val intent = compose.waitForStartedActivity(PrivateVideoCallActivity::class.java)
            assertEquals("outgoing", intent.getStringExtra("mode"))
            val callId = intent.getStringExtra("id")!!
            val record = server.withState { it.calls[callId] }!!
            assertEquals(caller to creator, record.callerId to record.receiverId)
            assertEquals("ringing", record.status)
            assertTrue(creatorClient.state.ringingCall.value?.state?.ringingState?.value is RingingState.Incoming)

            ActivityScenario.launch<PrivateVideoCallActivity>(intent).use {
                compose.waitLoopingForText("CALLING")
                compose.waitLoopingForText(name.uppercase())
            }
        }
    }

    @Test
    fun aCallerShortOfCoinsGetsThePaywallWithTheCreatorsRateAndNothingRings() {
        val name = uniqueName("Uma")
        val creator = server.seedUser(name = name, creator = true, ratePerMin = 30)
        val caller = server.seedUser(name = "Sunil", creator = true, ratePerMin = 20)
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
            assertTrue(server.withState { s -> s.calls.values.none { it.callerId == caller } })
        }
    }
}
