/*
 * Covers the payout method screens: adding a UPI id or a bank account, switching the default,
 * deleting, and the form checks that block saving. host makes a signed-in creator with no methods,
 * and method inserts records straight into the backend for tests that need a starting list. Form
 * fields are filled by their position among the editable nodes. Each test then reads the user's
 * records from the backend, so a saved or rejected form is confirmed at the server rather than
 * only on screen.
 */
package app.welronex.jobs.wallet

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.FreshInstall
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.screenTexts
import app.welronex.testing.storeSession
import app.welronex.testing.expandSheet
import app.welronex.testing.tapIcon
import app.welronex.testing.tapText
import app.welronex.testing.waitForApp
import app.welronex.testing.waitForText
import app.welronex.testing.waitForNoText
import backend.PaymentMethodRec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Payout methods: Profile → settings → Manage withdrawal methods. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone tall enough to show the settings sheet's creator tools
class PayoutMethodsTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    private fun host(): Long {
        val user = server.seedUser(username = "arun${System.nanoTime()}", name = "Arun", creator = true, ratePerMin = 20)
        context.storeSession(user)
        return user
    }

    /**
     * A bank record gets a fixed IFSC string, while a UPI record, with no account, gets null. The
     * new id is returned, so tests can find the record again.
     */
    private fun method(user: Long, type: String, upi: String?, account: String?, primary: Boolean) = server.withState { s ->
        val id = s.nextIntId()
        s.paymentMethods[id] = PaymentMethodRec(id, user, type, upi, account, account?.let { "HDFC0001234" }, "Arun", primary, "active")
        id
    }

    /**
     * Returns every record of the user, whatever its status, so deleted methods still appear here
     * with their status.
     */
    private fun methodsOf(user: Long) = server.withState { s -> s.paymentMethods.values.filter { it.userId == user } }

    private fun openManageMethods() {
        compose.tapText("Profile")
        compose.tapIcon("Settings")
        compose.expandSheet("Account")
        compose.tapText("Manage withdrawal methods")
        compose.waitForText("Withdrawal methods")
    }

    /**
     * The index counts nodes with a set-text action in tree order, so it depends on the form's
     * field order. performTextInput types into the field, and an index past the last field fails
     * the test.
     */
    private fun type(field: Int, text: String) {
        compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)
        compose.waitForIdle()
    }

    @Test
    fun aUpiIdIsAddedAndListed() {
        val user = host()
        ActivityScenario.launch(MainActivity::class.java).use {
            openManageMethods()
            compose.waitForText("No withdrawal methods added yet")
            compose.tapText("Add payment method")
            compose.tapText("Add UPI ID")
            // On the UPI form, field 0 is the id and field 1 is the holder name.
            type(0, "arun@okaxis")
            type(1, "Arun Kumar")
            compose.tapText("Save")
            compose.waitForText("Withdrawal methods")
            compose.waitForText("arun@okaxis")
            val added = methodsOf(user).single()
            assertEquals(listOf("upi", "arun@okaxis", "Arun Kumar"), listOf(added.type, added.upiId, added.accountHolderName))
        }
    }

    @Test
    fun aBankAccountIsAdded() {
        val user = host()
        ActivityScenario.launch(MainActivity::class.java).use {
            openManageMethods()
            compose.tapText("Add payment method")
            compose.tapText("Add bank account")
            compose.waitForText("Enter your bank account details")
            // On the bank form, the order is account number, holder name, then IFSC.
            type(0, "123456789012")
            type(1, "Arun Kumar")
            type(2, "HDFC0001234")
            compose.tapText("Save")
            // Waits for the record to reach the backend, because no particular screen text marks
            // the save.
            compose.waitForApp { methodsOf(user).isNotEmpty() }
            val added = methodsOf(user).single()
            assertEquals(listOf("bank", "123456789012", "HDFC0001234"), listOf(added.type, added.accountNumber, added.ifsc))
        }
    }

    @Test
    fun anotherMethodIsMadeDefaultAndTheOldOneDeleted() {
        val user = host()
        val upi = method(user, "upi", "arun@okbank", null, primary = true)
        val bank = method(user, "bank", null, "998877665544", primary = false)
        ActivityScenario.launch(MainActivity::class.java).use {
            openManageMethods()
            // With the UPI id seeded as default, this tap is expected to land on the bank
            // account's choice. The wait that follows confirms the backend moved the primary flag
            // to the bank record.
            compose.tapText("Set as default")
            compose.waitForApp { methodsOf(user).single { it.id == bank }.isPrimary }
            // The list is fetched again: the bank account carries the default badge, the UPI id the other choices.
            compose.waitForApp { compose.screenTexts().run { getOrNull(indexOf("arun@okbank") + 1) == "Set as default" } }
            // After the refetch the UPI id is no longer the default, and this delete is expected
            // to act on it. The record stays in the backend with status "inactive" instead of
            // being removed.
            compose.tapIcon("Delete")
            compose.waitForNoText("arun@okbank")
            assertEquals("inactive", methodsOf(user).single { it.id == upi }.status)
        }
    }

    @Test
    fun upiFieldChecksKeepSaveOffUntilTheIdAndNameAreValid() {
        val user = host()
        ActivityScenario.launch(MainActivity::class.java).use {
            openManageMethods()
            compose.tapText("Add payment method")
            compose.tapText("Add UPI ID")
            // This id has no "@", unlike the accepted id in aUpiIdIsAddedAndListed. onFirst is
            // used because more than one node may carry the text "Save".
            type(0, "arun.okaxis")
            type(1, "Arun")
            compose.waitForText("Enter a valid UPI ID")
            compose.onAllNodes(hasText("Save")).onFirst().assertIsNotEnabled()
            assertTrue(methodsOf(user).isEmpty())
        }
    }

    @Test
    fun bankFieldChecksNameEachEmptyField() {
        val user = host()
        ActivityScenario.launch(MainActivity::class.java).use {
            openManageMethods()
            compose.tapText("Add payment method")
            compose.tapText("Add bank account")
            // Only the account number is filled, so the errors should name the holder and IFSC
            // fields but not the account number.
            type(0, "123456789012")
            compose.tapText("Save")
            compose.waitForText("IFSC code is required")
            val texts = compose.screenTexts()
            assertTrue(texts.contains("Account holder name is required") && !texts.contains("Account number is required"))
            assertTrue(methodsOf(user).isEmpty())
        }
    }
}
