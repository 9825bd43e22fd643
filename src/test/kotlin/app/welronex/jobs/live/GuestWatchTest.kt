/*
 * Starts a stream for a seeded host, then enters as a guest from the login screen and opens that
 * stream from For You. It follows the guest stream activity until its login call to action returns
 * an auth result. The test captures the intent the main activity started, launches it itself for a
 * result, and hands that result back to the main activity through its shadow. Only then does the
 * login screen show again.
 */
package app.welronex.jobs.live

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.FreshVideo
import app.welronex.testing.hostStartsStream
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.uniqueName
import app.welronex.testing.waitForStartedActivity
import app.welronex.testing.waitForText
import app.welronex.testing.waitLooping
import app.welronex.testing.waitLoopingForText
import com.welronex.guest.activity.state.GuestLiveStreamEvent
import com.welronex.guest.activity.ui.GuestLiveStreamActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * A guest opens a live stream from the For You grid and sees its chat; logging in from it returns to
 * the login screen. (The guest's own video client is not built: the guest login is cancelled before
 * it calls onGuestLogin, so the video side is not shown here.)
 */
@RunWith(AppTestRunner::class)
class GuestWatchTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val video = FreshVideo()

    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aGuestWatchesAStreamWithItsChatAndTheLoginCallToActionReturnsToTheLoginScreen() {
        val name = uniqueName("Pooja")
        val host = BackendHost.server.seedUser(name = name, creator = true, ratePerMin = 30)
        // The stream goes live before the app starts, so its card is on the guest's For You grid
        // under the host's unique name.
        val streamId = hostStartsStream(host, name)
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            compose.waitForText("Login as Guest")
            compose.onNodeWithText("Login as Guest").performClick()
            compose.waitForText("For You", 20_000)
            compose.waitLoopingForText(name)
            compose.onNodeWithText(name).performClick()
            // The guest activity is not started for real under the test runner, so its started
            // intent is awaited and launched by hand.
            val intent = compose.waitForStartedActivity(GuestLiveStreamActivity::class.java)

            ActivityScenario.launchActivityForResult<GuestLiveStreamActivity>(intent).use { guest ->
                compose.waitLoopingForText("Stream started")
                // The open stream must be the one just started, not another stream from earlier
                // tests that is still live.
                guest.onActivity { assertEquals(streamId, it.viewModel.state.value.currentStream?.streamObjectEntity?.streamId) }
                // Opens the guest sheet through the view model event.
                guest.onActivity { it.viewModel.onEvent(GuestLiveStreamEvent.ShowGuestSheet) }
                compose.waitLoopingForText("Log in to continue")
                compose.onNodeWithText("Log in").performClick()
                val result = guest.result
                // NAVIGATE_TO set to "auth" in the result data is what the main activity reads to
                // go back to login.
                assertEquals("auth", result.resultData.getStringExtra("NAVIGATE_TO"))
                // Delivers the result to the main activity with the same intent it started, so it
                // is handled as that request's answer.
                main.onActivity { shadowOf(it).receiveResult(intent, result.resultCode, result.resultData) }
            }
            compose.waitLoopingForText("Continue with Google")
        }
    }
}
