/*
 * Checks the call notification that appears when a push arrives while the app looks backgrounded.
 * A second video client, acting as the caller, rings the signed-in creator. The test then feeds
 * the call's push to the FCM service by hand. pushed() asserts the single call notification and
 * its text, then hands the Call and the notification to each test. The tests fire Decline or
 * Accept and check that the call is rejected or that the call screen opens ready to answer.
 */
package app.welronex.jobs.calls

import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.core.notifications.WelroNexFCMService
import app.welronex.testing.FreshInstall
import app.welronex.testing.FreshVideo
import app.welronex.testing.callerRingsCreator
import app.welronex.testing.grantCallPermissions
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.storeSession
import app.welronex.testing.uniqueName
import app.welronex.testing.videoClientOf
import app.welronex.testing.waitForStartedActivity
import app.welronex.testing.waitForVideoClient
import app.welronex.testing.waitLooping
import com.google.firebase.messaging.RemoteMessage
import com.mivoza.privatecall.a.ui.PrivateVideoCallActivity
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RingingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A call push while the app is in the background: the call notification, and its Accept and Decline. */
@RunWith(AppTestRunner::class)
class CallPushTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val video = FreshVideo()

    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server
    /**
     * A getter, so every read takes the shadow of the current NotificationManager.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    /** A caller rings the signed-in creator and the call's push reaches the app in the background. */
    private fun pushed(block: (Call, Notification) -> Unit) {
        val creator = server.seedUser(name = "Ishita", creator = true, ratePerMin = 30)
        val caller = server.seedUser(name = uniqueName("Omkar"))
        server.seedWallet(caller, coins = 100)
        // Call permissions are granted before the launch.
        grantCallPermissions()
        context.storeSession(creator)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForVideoClient()
            // The caller's own client rings the creator, and the returned Call is the one the push
            // refers to.
            val call = callerRingsCreator(context.videoClientOf(caller, "Omkar"), caller, "Omkar", creator, "Ishita", 30)
            // With no running processes reported, the app looks backgrounded to the push handler.
            shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
            // create() runs the service's onCreate before the message is delivered. The message
            // carries only the call cid and the caller's display name.
            Robolectric.buildService(WelroNexFCMService::class.java).create().get().onMessageReceived(
                RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("call_cid", call.cid).addData("created_by_display_name", "Omkar").build()
            )
            // single() fails if there is no call notification, or more than one.
            val posted = notifications.allNotifications.single { it.category == Notification.CATEGORY_CALL }
            assertEquals("Omkar is calling you...", posted.extras.getString(NotificationCompat.EXTRA_TEXT))
            block(call, posted)
        }
    }

    @Test
    fun declineOnTheCallNotificationRejectsTheCall() = pushed { call, posted ->
        posted.actions.single { it.title == "Decline" }.actionIntent.send()
        // After the rejection, the notification must be gone.
        compose.waitLooping { call.state.ringingState.value == RingingState.RejectedByAll }
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun acceptOnTheCallNotificationOpensTheCallAnswered() = pushed { call, posted ->
        posted.actions.single { it.title == "Accept" }.actionIntent.send()
        // Accept starts MainActivity with an accept action; Robolectric records that start rather
        // than performing it, so the test launches it below.
        val accept = compose.waitForStartedActivity(MainActivity::class.java)
        assertEquals("ACTION_ACCEPT_CALL", accept.action)
        ActivityScenario.launch<MainActivity>(accept).use {
            // The call screen opened to answer (the ringing call may also have opened it to ring).
            val started = shadowOf(context as Application)
            var opened: Intent? = null
            // Drains every recorded start and keeps the first call-screen start with auto_accept
            // set, so a ringing start opened earlier doesn't satisfy the check.
            compose.waitLooping {
                opened = generateSequence { started.nextStartedActivity }.firstOrNull {
                    it.component?.className == PrivateVideoCallActivity::class.java.name && it.getBooleanExtra("auto_accept", false)
                }
                opened != null
            }
            // The call screen opened for the same call that was pushed.
            assertEquals(call.id, opened!!.getStringExtra("id"))
        }
    }
}
