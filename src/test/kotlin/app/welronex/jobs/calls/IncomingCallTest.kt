/*
 * Checks the creator's side of an incoming call. The stored session is the creator's, and the
 * caller rings through a separate video client created in the same process. The app starts the
 * call screen in incoming mode; the test launches that intent itself and taps Accept or Decline.
 * It then waits until the backend record and the caller's Stream ringing state agree. A third test
 * first puts a broadcast on top through Robolectric's ActivityManager shadow and expects a banner
 * instead of the full screen.
 */
package app.welronex.jobs.calls

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.FreshVideo
import app.welronex.testing.callerRingsCreator
import app.welronex.testing.goLiveFromForYou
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask

/**
 * A creator's incoming call through the ringing router: the incoming screen, accept or decline,
 * and while broadcasting, the banner on the broadcast instead.
 */
@RunWith(AppTestRunner::class)
class IncomingCallTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val video = FreshVideo()

    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * Shared by the accept and decline tests; the flag picks the button and the outcomes waited
     * for.
     */
    private fun ringing(accept: Boolean) {
        val creator = server.seedUser(name = "Kavya", creator = true, ratePerMin = 30)
        val caller = server.seedUser(name = uniqueName("Manoj"))
        server.seedWallet(caller, coins = 100)
        grantCallPermissions()
        // The creator is the one signed in, so the app under test is the receiving side.
        context.storeSession(creator)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForVideoClient()
            // The caller's Stream call is returned, and its id is also the key of the backend's
            // call record.
            val callerCall = callerRingsCreator(context.videoClientOf(caller, "Manoj"), caller, "Manoj", creator, "Kavya", 30)

            val intent = compose.waitForStartedActivity(PrivateVideoCallActivity::class.java)
            assertEquals("incoming", intent.getStringExtra("mode"))
            // The cid extra must name the very call the caller placed.
            assertEquals(callerCall.cid, intent.getStringExtra("cid"))
            ActivityScenario.launch<PrivateVideoCallActivity>(intent).use {
                compose.waitLoopingForText("Incoming video call")
                compose.waitLoopingForText("Manoj")
                compose.onNodeWithContentDescription(if (accept) "Accept" else "Decline").performClick()
                if (accept) {
                    // After Accept, three waits in turn: backend status "accepted", the caller's
                    // ring going Active, then both participants joined.
                    compose.waitLooping { server.withState { it.calls[callerCall.id]!!.status } == "accepted" }
                    compose.waitLooping { callerCall.state.ringingState.value == RingingState.Active }
                    compose.waitLooping { callerCall.state.participants.value.size == 2 }
                } else {
                    // With a single callee, one decline leaves the caller's ring at RejectedByAll.
                    compose.waitLooping { server.withState { it.calls[callerCall.id]!!.status } == "declined" }
                    compose.waitLooping { callerCall.state.ringingState.value == RingingState.RejectedByAll }
                }
            }
        }
    }

    @Test
    fun aRingingCallOpensTheIncomingScreenAndTheCreatorAccepts() = ringing(accept = true)

    @Test
    fun aRingingCallOpensTheIncomingScreenAndTheCreatorDeclines() = ringing(accept = false)

    @Test
    fun whileBroadcastingTheCallShowsAsABannerAndAcceptingOpensTheCall() {
        val creator = server.seedUser(name = "Leela", creator = true, ratePerMin = 30)
        val caller = server.seedUser(name = uniqueName("Naveen"))
        server.seedWallet(caller, coins = 100)
        grantCallPermissions()
        context.storeSession(creator)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForVideoClient()
            // goLiveFromForYou returns the broadcast intent, which is launched explicitly.
            val broadcastIntent = compose.goLiveFromForYou(creator)
            ActivityScenario.launch<LiveStreamBroadcastActivity>(broadcastIntent).use {
                // "LIVE" confirms the broadcast is on screen before the ring starts.
                compose.waitLoopingForText("LIVE")
                // The broadcast is the app's top activity.
                val task = ShadowAppTask.newInstance()
                val am = context.getSystemService(ActivityManager::class.java)
                // The shadow makes appTasks return only this task, whose top activity is set to
                // the broadcast, so any lookup of the app's tasks finds the broadcast on top.
                shadowOf(am).setAppTasks(listOf(task))
                shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
                    topActivity = ComponentName(context, LiveStreamBroadcastActivity::class.java)
                })

                val callerCall = callerRingsCreator(context.videoClientOf(caller, "Naveen"), caller, "Naveen", creator, "Leela", 30)
                // The banner's "Private call" text shows on the broadcast instead of the incoming
                // call screen.
                compose.waitLoopingForText("Private call")
                compose.waitLoopingForText("Naveen")
                compose.onNodeWithContentDescription("Accept").performClick()
                val intent = compose.waitForStartedActivity(PrivateVideoCallActivity::class.java)
                // From the banner, the call is matched by its id extra rather than by cid, and the
                // mode is still "incoming".
                assertEquals(callerCall.id, intent.getStringExtra("id"))
                assertEquals("incoming", intent.getStringExtra("mode"))
            }
        }
    }
}
