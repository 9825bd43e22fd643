/*
 * Buys a coin bundle through the Profile tab's recharge and purchase sheets, with Google Play
 * Billing as the payment path. Without a shadow, the test expects the purchase sheet to stay up,
 * with no balance change and no purchase record. With PlayStoreShadow installed, the app's billing
 * listener is captured, and the backend is credited directly with buyCoins. A completed purchase
 * is then reported to the newest listener, and the test expects the shown balance to refresh and
 * the free-call state to be cleared.
 */
package app.welronex.jobs.wallet

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.composeui.extensions.StreamUtils
import app.welronex.testing.AppGraph
import app.welronex.testing.FreshInstall
import app.welronex.testing.buyCoins
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.screenTexts
import app.welronex.testing.storeSession
import app.welronex.testing.tapText
import app.welronex.testing.waitForApp
import app.welronex.testing.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Buying coins from the Profile tab's coin sheet with Google Play. */
@RunWith(AppTestRunner::class)
class CoinPurchaseTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * The nanoTime suffix keeps usernames distinct across tests that share the same backend
     * server. The stored session makes the app start already signed in.
     */
    private fun viewer(coins: Long): Long {
        val user = server.seedUser(username = "tara${System.nanoTime()}", name = "Tara")
        server.seedWallet(user, coins = coins)
        context.storeSession(user)
        return user
    }

    /** Profile → "Recharge" → the bundles → a pick → "Payment" (Play Market). */
    private fun payForThe500CoinBundle() {
        compose.tapText("Profile")
        compose.tapText("Recharge >")
        compose.waitForText("500")
        println("Screen texts (coin sheet): ${compose.screenTexts()}")
        compose.tapText("500")
        compose.waitForText("Play Market")
        println("Screen texts (purchase sheet): ${compose.screenTexts()}")
        compose.tapText("Payment")
    }

    @Test
    fun aPickStartsPlayBillingWhichAnswersUnpaidAndCreditsNothing() {
        val user = viewer(coins = 40)
        ActivityScenario.launch(MainActivity::class.java).use {
            payForThe500CoinBundle()
            compose.waitForIdle()
            assertTrue(compose.screenTexts().contains("Play Market"))
            assertEquals(40L, server.coinBalance(user))
            assertTrue(server.purchasesOf(user).isEmpty())
        }
    }

    @Test
    @Config(shadows = [PlayStoreShadow::class])
    fun aPurchaseThePlayStoreCompletesRefreshesTheWalletAndResetsTheFreeCallFlags() {
        // The listener list lives in the shadow's companion object, so it is emptied first. That
        // way last() can only return a client built in this run.
        PlayStoreShadow.listeners.clear()
        val user = viewer(coins = 40)
        val graph = AppGraph(context)
        // Sets the proto store's call-done flag to true and adds 7 to the free-call receivers, so
        // the final wait can see both states cleared by the purchase. runBlocking is used because
        // the store's read and save are suspend calls.
        runBlocking { graph.protoStore.saveUserState(graph.protoStore.getUserState().first().copy(isCallAlreadyDone = true)) }
        StreamUtils.freeCallReceivers += 7L
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            payForThe500CoinBundle()
            // Proceeds only once the app has built its billing client, because completePurchase
            // needs a registered listener.
            compose.waitForApp { PlayStoreShadow.listeners.isNotEmpty() }
            // The shadow grants nothing, so the coins are credited on the backend here. The
            // balance read back becomes the figure the screen must later show.
            context.buyCoins(user, bundleId = 2)
            val credited = server.coinBalance(user)
            assertTrue(credited > 40)
            // Runs on the activity's thread. The user id is passed as the account id of the
            // reported purchase.
            scenario.onActivity { PlayStoreShadow.completePurchase(context.packageName, "coins_500", "$user") }
            compose.waitForText("$credited")
            compose.waitForApp {
                runBlocking { graph.protoStore.getUserState().first().isCallAlreadyDone } == false && StreamUtils.freeCallReceivers.isEmpty()
            }
        }
    }
}
