/*
 * Exercises app parts that work outside the visible screens: an analytics event, a push message,
 * the Firestore notification listener and a SIM-state broadcast. Each test seeds what it needs
 * through the shared server, triggers the event and then polls until the app's side effect
 * appears. The push and Firestore tests launch a collector on WelroNexNotificationManager's flow
 * before triggering anything, and cancel that scope in finally. The SIM test adds a listener to a
 * global list and removes it in finally. Results are gathered in CopyOnWriteArrayList because the
 * collectors and callbacks write from other threads while the test thread reads.
 */
package app.welronex.jobs.discover

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.BuildConfig
import app.welronex.MainActivity
import app.welronex.core.notifications.FireStoreListenerService
import app.welronex.core.notifications.NotificationData
import app.welronex.core.notifications.WelroNexFCMService
import app.welronex.core.notifications.WelroNexNotificationManager
import app.welronex.testing.FreshInstall
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.storeSession
import app.welronex.testing.tapText
import app.welronex.testing.waitForApp
import app.welronex.testing.waitForText
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirador.tesseract.SimStateEntry
import com.prirador.tesseract.sim.PriradorSimStateReceiverApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** Analytics, pushes, the Firestore notification listener and the SIM watcher. */
@RunWith(AppTestRunner::class)
class BackgroundPartsTest {
    /**
     * Order 0 makes FreshInstall the outer rule, so it wraps the Compose rule's setup and
     * teardown.
     */
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    /**
     * An empty Compose rule launches no activity; each test starts MainActivity through
     * ActivityScenario, and the rule works on that activity's composition.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The same server instance both seeds data before launch and is read back in assertions.
     */
    private val server = BackendHost.server

    /**
     * The nanoTime suffix keeps usernames distinct across tests on the shared server. The session
     * is stored before any launch, so MainActivity starts signed in. The seeded user's id is
     * returned.
     */
    private fun signedIn() = server.seedUser(username = "neel${System.nanoTime()}", name = "Neel").also { context.storeSession(it) }

    @Test
    fun aSearchReachesMixpanelThroughTheAnalyticsTracker() {
        signedIn()
        // The app's Mixpanel client (one per token): a timed event's timer stops when the app tracks that event.
        val mixpanel = MixpanelAPI.getInstance(context, BuildConfig.MIXPANEL_TOKEN, true)
        ActivityScenario.launch(MainActivity::class.java).use {
            // The timer starts before the search flow, so only the app tracking "Search Performed"
            // during the steps below can bring the elapsed time back to zero.
            mixpanel.timeEvent("Search Performed")
            compose.tapText("Search")
            compose.waitForText("For You")
            // The last "Search" node is Explore's search bar; the first is the bottom tab.
            compose.onAllNodes(hasText("Search"), useUnmergedTree = true).onLast().performClick()
            // Polls for up to 15 seconds until an editable field exists, which means the Search
            // screen is up.
            compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            Thread.sleep(5) // the timer has run for some time before the search
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("kabir")
            // The IME action submits the query, as the keyboard's action key would.
            compose.onAllNodes(hasSetTextAction()).onFirst().performImeAction()
            // The search must have returned results before the timer is checked.
            compose.waitForText("kabir_music")
            // The wait passes only if the elapsed time reads exactly 0.0. The sleep above keeps it
            // above zero unless the app tracked the event.
            compose.waitForApp { mixpanel.eventElapsedTime("Search Performed") == 0.0 }
        }
    }

    @Test
    fun aGenericPushPostsANotificationAndReachesTheApp() {
        val received = CopyOnWriteArrayList<NotificationData>()
        val scope = CoroutineScope(Dispatchers.Default)
        // The collector starts before onMessageReceived, so it is already subscribed when the app
        // emits.
        scope.launch { WelroNexNotificationManager.fcmNotificationData.collect { received += it } }
        try {
            // Robolectric creates the service in-process, and the test calls onMessageReceived
            // itself, so no real delivery takes place.
            val service = Robolectric.buildService(WelroNexFCMService::class.java).create().get()
            // Title, message and streamId all go in the data map.
            val push = RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Asha is live").addData("message", "Join her stream").addData("streamId", "s1").build()
            service.onMessageReceived(push)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // single() fails unless exactly one notification was posted, whether none was posted
            // or several were.
            val posted = shadowOf(manager).allNotifications.single()
            assertEquals("Asha is live", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
            // The streamId check proves the data map reached the app's flow, not just the title.
            compose.waitForApp { received.any { it.title == "Asha is live" && it.data["streamId"] == "s1" } }
        } finally {
            // Cancelling stops the collector so it does not outlive this test.
            scope.cancel()
        }
    }

    @Test
    fun theFirestoreListenerStartedAtLaunchPostsNewNotifications() {
        signedIn()
        val received = CopyOnWriteArrayList<NotificationData>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { WelroNexNotificationManager.fireStoreNotificationData.collect { received += it } }
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitForText("For You")
                // nextStartedService pops the first service intent the app asked for. Robolectric
                // records it but does not run it.
                val started = shadowOf(context as Application).nextStartedService
                assertEquals(FireStoreListenerService::class.java.name, started.component?.className)
                // The system runs the service the activity asked for.
                Robolectric.buildService(FireStoreListenerService::class.java, started).create().startCommand(0, 1)
                // The nanoTime suffix keeps an earlier run's document from satisfying the wait.
                val title = "Call from Meera ${System.nanoTime()}"
                runBlocking {
                    // The document goes straight to the "production" Firestore instance. await
                    // blocks inside runBlocking until the add completes.
                    FirebaseFirestore.getInstance("production").collection("notifications")
                        .add(mapOf("title" to title, "message" to "Tap to answer")).await()
                }
                // Both title and message must come through the listener's flow.
                compose.waitForApp { received.any { it.title == title && it.message == "Tap to answer" } }
            }
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun aSimChangeIsRecordedAndReportedToTheListeners() {
        signedIn()
        val reported = CopyOnWriteArrayList<List<SimStateEntry>>()
        // The lambda is kept in a variable so the same reference can be removed in finally.
        val listener: (List<SimStateEntry>) -> Unit = { reported += it }
        PriradorSimStateReceiverApi.simStateChangeListeners += listener
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitForText("For You")
                // The extra "ss" carries the state "ABSENT" that the receiver reads.
                context.sendBroadcast(Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "ABSENT"))
                compose.waitForApp { reported.isNotEmpty() }
                // Each callback adds one list. last().last() is the newest entry of the newest
                // report, and it must carry the broadcast state.
                assertEquals("ABSENT", reported.last().last().simState)
            }
        } finally {
            PriradorSimStateReceiverApi.simStateChangeListeners -= listener
        }
    }
}
