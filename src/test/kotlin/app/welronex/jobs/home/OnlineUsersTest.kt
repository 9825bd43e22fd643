package app.welronex.jobs.home

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.data.repository.firebase.PresenceFirebaseRepositoryImpl
import app.welronex.testing.AppGraph
import app.welronex.testing.apiAs
import app.welronex.testing.FreshInstall
import app.welronex.testing.PRESENCE_RTDB
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.launchMain
import app.welronex.testing.rtdbValue
import app.welronex.testing.storeSession
import app.welronex.testing.tapIcon
import app.welronex.testing.tapInRow
import app.welronex.testing.toCreatorsForYou
import app.welronex.testing.waitForText
import app.welronex.testing.waitForNoText
import app.welronex.testing.waitLooping
import app.welronex.testing.waitLoopingForText
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A creator's For You: the users present in the Realtime Database, the "go online" switch, and the
 * checks before a private call is dialled from the online users.
 */
@RunWith(AppTestRunner::class)
class OnlineUsersTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server
    private val creator by lazy { server.seedUser(name = "Cora Host", creator = true, ratePerMin = 50) }

    /**
     * The Realtime Database stand-in lives as long as the test JVM: the users earlier tests (or
     * their reruns) put online would fill the list (and push this test's users off it).
     */
    @Before
    fun nobodyOnline() {
        FirebaseDatabase.getInstance(PRESENCE_RTDB).getReference("presence").setValue(null)
    }

    /** A user online in the Realtime Database, as that user's app puts it there, with [balance] coins. */
    private fun online(first: String, balance: Int): Pair<Long, String> {
        val name = "Qq$first Zz${System.nanoTime() % 100_000}"
        val id = server.seedUser(name = name)
        runBlocking { PresenceFirebaseRepositoryImpl().setUpPresenceForUser(id.toString(), name, false, balance.toString(), null, null, "IN", 0) }
        return id to name
    }

    /** The creator's stored call counters, as earlier calls left them. */
    private fun counters(freeCalls: Int = 0, freeCallReceivers: List<Long> = emptyList(), creatorCalls: Map<Long, Int> = emptyMap()) = runBlocking {
        val store = AppGraph(context).protoStore
        val me = store.getUserState().first()
        store.saveUserState(me.copy(freeCallCount = freeCalls, freeCallReceiversIds = freeCallReceivers, creatorFreeCallCounts = creatorCalls))
    }

    /** The creator's For You (signed in, the Online switch on top). */
    private fun onlineUsers(block: (ActivityScenario<MainActivity>) -> Unit) =
        compose.launchMain { scenario ->
            compose.toCreatorsForYou(scenario)
            block(scenario)
        }

    /**
     * Taps the halo of online users (their initials, "QZ"), which opens their list. The list closes
     * again when a user in it is called, so each call opens it anew.
     */
    private fun openOnlineUsers() {
        val halo = hasText("QZ") and hasClickAction()
        compose.waitLooping(20_000) { compose.onAllNodes(halo).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(halo).onFirst().performClick()
        compose.waitForIdle()
    }

    /** Calls the online user [name] from their list, opened first. */
    private fun privateCall(name: String) {
        openOnlineUsers()
        compose.tapInRow(name, "Private call")
    }

    /** Waits for the app's [message] and for it to go (it sits over the halo's corner of the screen). */
    private fun message(message: String) {
        compose.waitLoopingForText(message)
        compose.waitForNoText(message)
    }

    /** Waits until the top bar shows the creator's wallet of [coins] (the call checks read it). */
    private fun walletShows(coins: Int) =
        compose.waitLooping { compose.onAllNodes(hasText("$coins"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    private fun called(receiver: Long) = server.withState { s -> s.calls.values.any { it.callerId == creator && it.receiverId == receiver } }

    /** [receiver] declines the creator's ringing call, as that user's app does. */
    private fun declines(receiver: Long) {
        val callId = server.withState { s -> s.calls.values.last { it.callerId == creator && it.receiverId == receiver && it.active }.id }
        apiAs(receiver, "PATCH", "streams/call/decline/$callId")
    }

    @Test
    fun theCreatorSeesTheUsersOnlineAndTheSwitchWritesItsPresence() {
        context.storeSession(creator)
        val (_, asha) = online("Asha", 10)
        val (_, bilal) = online("Bilal", 70)
        onlineUsers {
            openOnlineUsers()
            compose.waitForText(asha)
            compose.waitForText(bilal)
            compose.tapIcon("Close")
            compose.waitLooping(20_000) { rtdbValue("presence/$creator/status") == "Online" }
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            compose.waitLooping(10_000) { rtdbValue("presence/$creator/status") == "Offline" }
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            compose.waitLooping(10_000) { rtdbValue("presence/$creator/status") == "Online" }
        }
    }

    @Test
    fun aCreatorCallsAUserWhoCannotPayAtMostTwice() {
        context.storeSession(creator)
        val (twice, twiceName) = online("Twice", 10)
        val (once, onceName) = online("Once", 10)
        counters(creatorCalls = mapOf(twice to 2, once to 1))
        onlineUsers {
            privateCall(twiceName)
            message("You can call this user only 2 times.")
            privateCall(onceName)
            compose.waitLooping(15_000) { called(once) }
            assertTrue(!called(twice))
        }
    }

    @Test
    fun freeCallsAreThreeAtMostAndOnePerUserUnlessTheWalletHoldsMoreThan30Coins() {
        context.storeSession(creator)
        server.seedWallet(creator, coins = 30)
        val (used, usedName) = online("Used", 100)
        val (fresh, freshName) = online("Fresh", 100)
        counters(freeCalls = 2, freeCallReceivers = listOf(used))
        onlineUsers {
            walletShows(30)
            privateCall(usedName)
            message("already used your free call with this user")
            privateCall(freshName)
            compose.waitLooping(15_000) { called(fresh) }
        }
        declines(fresh) // the creator is free to call again

        counters(freeCalls = 3)
        onlineUsers {
            privateCall(usedName)
            compose.waitLoopingForText("used all 3 free calls")
        }
        server.seedWallet(creator, coins = 31)
        onlineUsers {
            walletShows(31)
            privateCall(usedName)
            compose.waitLooping(15_000) { called(used) }
        }
    }
}
