package app.welronex.jobs.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.core.common.utils.DeepLinkUtils
import app.welronex.feature.livestream.ui.LiveStreamActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.currentRoute
import app.welronex.testing.hostStartsStream
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.storeSession
import app.welronex.testing.waitForStartedActivity
import app.welronex.testing.waitForText
import app.welronex.testing.waitLooping
import app.welronex.testing.waitLoopingForText
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.network.BranchRemoteInterface
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Links that open the app on a screen: the deep links the For You graph declares, and the app's Branch links,
 * which MainActivity routes from the session Branch's SDK opens with the backend stand-in's Branch API.
 */
@RunWith(AppTestRunner::class)
class DeepLinkTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server
    private val me by lazy { server.seedUser(name = "Linker") }

    /**
     * Branch's SDK reaches its API over HTTPS only (an http API URL is ignored); this transport carries its
     * requests to the stand-in's Branch API on this machine, over plain HTTP.
     */
    private class BranchOverHttp(private val base: String) : BranchRemoteInterface() {
        override fun doRestfulGet(url: String) = send(url, null)
        override fun doRestfulPost(url: String, payload: JSONObject) = send(url, payload)
        private fun send(url: String, payload: JSONObject?): BranchResponse {
            val target = URL(url).let { base + it.path.removePrefix("/") + (it.query?.let { q -> "?$q" } ?: "") }
            val c = URL(target).openConnection() as HttpURLConnection
            return try {
                if (payload != null) {
                    c.requestMethod = "POST"
                    c.doOutput = true
                    c.setRequestProperty("Content-Type", "application/json")
                    c.outputStream.use { it.write(payload.toString().toByteArray()) }
                }
                BranchResponse((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText(), c.responseCode)
            } catch (e: IOException) {
                throw BranchRemoteException(BranchError.ERR_BRANCH_NO_CONNECTIVITY)
            } finally {
                c.disconnect()
            }
        }
    }

    @Before
    fun branchApi() = Branch.getInstance().setBranchRemoteInterface(BranchOverHttp(server.branchBaseUrl))

    /**
     * On a device Branch's SDK lives as long as the one Application of the process; here each test makes a new
     * Application, so the SDK is shut down after each test and the next Application starts a fresh one.
     */
    @After
    fun branchEnds() {
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
    }

    private fun open(link: String, block: (ActivityScenario<MainActivity>) -> Unit) {
        context.storeSession(me)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use { block(it) }
    }

    private fun ActivityScenario<MainActivity>.waitForRoute(route: String) = compose.waitLooping {
        var r: String? = null
        onActivity { r = it.currentRoute }
        r == route
    }

    @Test
    fun aProfileLinkOpensThatProfile() {
        Branch.getInstance().disableTracking(true)
        val other = server.seedUser(name = "Linked Person")
        open("https://links.example/$other") {
            it.waitForRoute("others_profile")
            compose.waitForText("Linked Person")
        }
    }

    @Test
    fun aStoryLinkOpensThatStory() {
        Branch.getInstance().disableTracking(true)
        val owner = server.seedUser(name = "Story Linked", creator = true, ratePerMin = 10)
        val story = server.seedStory(owner)
        open("https://links.example/story/$story") { compose.waitForText("Story Linked") }
    }

    @Test
    fun eachBranchLinkOpensItsScreen() {
        val other = server.seedUser(name = "Branch Friend")
        val routes = linkedMapOf(
            "chat" to "chat", "chat-request" to "message_request", "golive" to "get_ready",
            "edit-profile" to "profile", "login" to "login", "chat/${me}_$other" to "chat_details",
        )
        for ((path, route) in routes) open("${DeepLinkUtils.DEEP_LINK_URI}/$path") { it.waitForRoute(route) }
        open("${DeepLinkUtils.DEEP_LINK_URI}/chat/${me}_$other") { compose.waitLoopingForText("Branch Friend") }
        open("${DeepLinkUtils.DEEP_LINK_URI}/coins_bundle") { compose.waitLoopingForText("1200") }
        val stream = hostStartsStream(other, "Branch Friend")
        open("${DeepLinkUtils.DEEP_LINK_URI}/livestream/$stream") {
            assertEquals(stream, compose.waitForStartedActivity(LiveStreamActivity::class.java).getStringExtra("STREAM_ID"))
        }
    }
}
