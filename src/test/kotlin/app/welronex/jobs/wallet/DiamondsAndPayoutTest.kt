/*
 * Exercises the creator's diamond wallet from the Profile tab: the earned screen, the redeem gate,
 * and the payout request form. host seeds a creator wallet and, optionally, a primary active UPI
 * method straight into the backend state. The amount is typed by setting a View EditText found in
 * the window. Each test then checks the toasts and texts, and also the backend's available
 * diamonds and withdrawal records, so that a screen figure can be told apart from the stored
 * balance.
 */
package app.welronex.jobs.wallet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.screenTexts
import app.welronex.testing.storeSession
import app.welronex.testing.tapText
import app.welronex.testing.waitForText
import app.welronex.testing.waitForToast
import backend.PaymentMethodRec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Earned diamonds, redeem and the payout request, from the Profile tab. */
@RunWith(AppTestRunner::class)
class DiamondsAndPayoutTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /** A signed-in host with [diamonds] to redeem and, if [upi] is set, that UPI id as primary payout method. */
    private fun host(diamonds: Double, upi: String? = "nila@okbank"): Long {
        val user = server.seedUser(username = "nila${System.nanoTime()}", name = "Nila", creator = true, ratePerMin = 20)
        server.seedWallet(user, coins = 0, diamonds = diamonds)
        // The arguments are, in order: id, owner, type, UPI id, account number, IFSC, holder name,
        // primary flag and status. The same new id serves as the map key and the record id.
        if (upi != null) server.withState { s ->
            val id = s.nextIntId()
            s.paymentMethods[id] = PaymentMethodRec(id, user, "upi", upi, null, null, "Nila", true, "active")
        }
        context.storeSession(user)
        return user
    }

    /** Profile tab → the diamonds ("Earned") → the diamonds screen. */
    private fun openEarnedDiamonds() {
        compose.tapText("Profile")
        compose.tapText("Earned")
        compose.waitForText("Diamonds earned")
    }

    /**
     * Sets the amount on the first EditText in the window's view tree, on the main thread.
     * waitForIdle then lets Compose react before the next step. The `!!` fails the test if the
     * screen has no EditText.
     */
    private fun ActivityScenario<MainActivity>.typeAmount(text: String) {
        onActivity { activity -> findEditText(activity.window.decorView)!!.setText(text) }
        compose.waitForIdle()
    }

    /**
     * Depth-first search in child order, returning the first EditText it meets, or null if the
     * tree holds none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun earnedDiamondsShowTheBalanceAndRedeemOpensThePayoutRequestWithIt() {
        host(diamonds = 2000.0)
        ActivityScenario.launch(MainActivity::class.java).use {
            openEarnedDiamonds()
            compose.waitForText("You can redeem your diamonds now")
            assertTrue(compose.screenTexts().contains("2000"))
            compose.tapText("Redeem")
            compose.waitForText("Payout request")
            // The longer timeout allows for the payout methods, which load separately from the
            // diamond balance.
            compose.waitForText("nila@okbank", timeoutMillis = 15_000)
            assertTrue(compose.screenTexts().contains("2000"))
        }
    }

    @Test
    fun aValidPayoutRequestStaysPendingOffTheShownBalanceAndCompletionTakesTheDiamonds() {
        // 2750 is seeded and 1700 requested. The screen should then show 2750 − 1700 = 1050, while
        // the backend still reports 2750 available until the request is decided.
        val user = host(diamonds = 2750.0)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openEarnedDiamonds()
            compose.tapText("Redeem")
            compose.waitForText("nila@okbank")
            scenario.typeAmount("1700")
            compose.tapText("Request payout")
            compose.waitForToast("Withdrawal request submitted successfully")
            compose.waitForText("You have a pending withdrawal request")
            compose.waitForText("1050")
            assertEquals(2750.0, server.availableDiamonds(user), 0.0)
            // single throws unless exactly one withdrawal belongs to this user.
            val withdrawal = server.withState { s -> s.withdrawals.values.single { it.userId == user } }
            assertEquals(1700 to "pending", withdrawal.diamonds to withdrawal.status)
            // After completion the backend's available diamonds drop to 1050, matching what the
            // screen showed while the request was pending.
            server.decideWithdrawal(withdrawal.id, "completed")
            assertEquals(1050.0, server.availableDiamonds(user), 0.0)
        }
    }

    @Test
    fun payoutAmountsAboveTheBalanceOrOfNothingAreRefused() {
        val user = host(diamonds = 1800.0)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openEarnedDiamonds()
            compose.tapText("Redeem")
            compose.waitForText("nila@okbank")
            compose.tapText("Request payout")
            compose.waitForToast("Amount must be greater than zero.")
            // 2500 is more than the seeded 1800, so the balance toast is expected as soon as the
            // amount is typed, before any tap.
            scenario.typeAmount("2500")
            compose.waitForToast("Amount exceeds your balance")
            compose.tapText("Request payout")
            // After the over-balance entry, a tap is expected to give the zero-amount toast again,
            // so the request is not made with 2500.
            compose.waitForToast("Amount must be greater than zero.")
            assertEquals(1800.0, server.availableDiamonds(user), 0.0)
            assertTrue(server.withState { s -> s.withdrawals.values.none { it.userId == user } })
        }
    }

    @Test
    fun belowTheRedeemMinimumRedeemDoesNotOpenThePayoutRequest() {
        // 1200 held plus the 300 shown as still needed puts the redeem minimum at 1500. Every
        // other test here seeds more than that.
        host(diamonds = 1200.0)
        ActivityScenario.launch(MainActivity::class.java).use {
            openEarnedDiamonds()
            compose.waitForText("Earn 300 more diamonds to redeem")
            assertTrue(compose.screenTexts().none { it == "Redeem" })
        }
    }
}
