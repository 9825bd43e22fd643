/*
 * Checks the withdrawal and settlement history lists reached from Manage withdrawal methods.
 * Everything is seeded in one backend state block: a creator credited with 2500 diamonds, a UPI
 * method, and two withdrawals of 1500 and 600. The 1500 one is then completed and a settlement is
 * run, so both lists have entries before the app starts. The screen checks match the ids and
 * settlement fields that were seeded.
 */
package app.welronex.jobs.wallet

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.storeSession
import app.welronex.testing.expandSheet
import app.welronex.testing.tapIcon
import app.welronex.testing.tapText
import app.welronex.testing.waitForText
import backend.PaymentMethodRec
import backend.WithdrawalRec
import androidx.test.espresso.Espresso.pressBack
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Withdrawal and settlement history, from Manage withdrawal methods. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone tall enough to show the settings sheet's creator tools
class PayoutHistoryTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    @Test
    fun withdrawalsAndSettlementsAreListed() {
        val user = server.seedUser(username = "dev${System.nanoTime()}", name = "Dev", creator = true, ratePerMin = 20)
        // withState returns the two withdrawal ids as a pair. The later text checks use them as
        // request numbers.
        val (paid, open) = server.withState { s ->
            s.creditDiamonds(user, 2500.0)
            val method = s.nextIntId().also { s.paymentMethods[it] = PaymentMethodRec(it, user, "upi", "dev@okbank", null, null, "Dev", true, "active") }
            val paid = WithdrawalRec(s.nextIntId(), user, 1500, method).also { s.withdrawals[it.id] = it }
            val open = WithdrawalRec(s.nextIntId(), user, 600, method).also { s.withdrawals[it.id] = it }
            paid.id to open.id
        }
        // Only the 1500 withdrawal is completed, so the list is expected to show one "Approved"
        // and one "Pending".
        server.decideWithdrawal(paid, "completed")
        // The `!!` fails the test if the backend produced no settlement for the user. Its week and
        // net diamonds are what the settlement list must show.
        val settlement = server.runSettlement(user)!!
        context.storeSession(user)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.tapText("Profile")
            compose.tapIcon("Settings")
            compose.expandSheet("Account")
        compose.expandSheet("Account")
            compose.tapText("Manage withdrawal methods")
            compose.tapText("Withdrawal history")
            compose.waitForText("Withdrawal request #$open")
            compose.waitForText("Withdrawal request #$paid")
            compose.waitForText("Approved")
            compose.waitForText("Pending")
            // Returns from the withdrawal list to the methods screen, where the settlement history
            // entry is.
            pressBack()
            compose.tapText("Settlement history")
            compose.waitForText("Settlement for ${settlement.isoWeek}")
            compose.waitForText("${settlement.netDiamonds.toInt()}")
        }
    }
}
