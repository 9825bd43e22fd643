package app.welronex.jobs.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.currentRoute
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.storeSession
import app.welronex.testing.waitForText
import io.branch.referral.Branch
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Links that open the app on a screen through the deep links the For You graph declares. */
@RunWith(AppTestRunner::class)
class DeepLinkTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server
    private val me by lazy { server.seedUser(name = "Linker") }

    /** Branch's SDK has no server here: tracking is turned off, and only the links the graph declares are followed. */
    @Before
    fun noBranchServer() = Branch.getInstance().disableTracking(true)

    private fun open(link: String, block: (ActivityScenario<MainActivity>) -> Unit) {
        context.storeSession(me)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use { block(it) }
    }

    private fun ActivityScenario<MainActivity>.waitForRoute(route: String) = compose.waitUntil(15_000) {
        var r: String? = null
        onActivity { r = it.currentRoute }
        r == route
    }

    @Test
    fun aProfileLinkOpensThatProfile() {
        val other = server.seedUser(name = "Linked Person")
        open("https://links.example/$other") {
            it.waitForRoute("others_profile")
            compose.waitForText("Linked Person")
        }
    }

    @Test
    fun aStoryLinkOpensThatStory() {
        val owner = server.seedUser(name = "Story Linked", creator = true, ratePerMin = 10)
        val story = server.seedStory(owner)
        open("https://links.example/story/$story") { compose.waitForText("Story Linked") }
    }
}
