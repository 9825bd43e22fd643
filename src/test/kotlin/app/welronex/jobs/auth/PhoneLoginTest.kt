/*
 * Walks the phone login through the real screens. It opens the phone screen from the login screen,
 * types a number key by key, and asks for a code. It reads the code the backend recorded and types
 * it back digit by digit. The tests check a successful sign-in, a refused wrong code, and a
 * Continue button that stays disabled for short input.
 */
package app.welronex.jobs.auth

import android.content.Context
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.testing.AppGraph
import app.welronex.testing.FreshInstall
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.iconButton
import app.welronex.testing.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Phone number + OTP: the code is sent through Prirador and the backend, read from the "SMS", and checked. */
@RunWith(AppTestRunner::class)
class PhoneLoginTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server

    /**
     * Matches the exact text "Continue" on a clickable node, which leaves out "Continue with
     * Phone", and takes the first match.
     */
    private fun continueButton() = compose.onAllNodes(hasText("Continue") and hasClickAction()).onFirst()

    /** From the start to the phone screen, with the country list from GET countries. */
    private fun phoneScreen(block: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        compose.waitForText("Continue with Google")
        // Two icon buttons mean both choices have loaded; the first one opens the phone screen.
        compose.waitUntil { compose.onAllNodes(iconButton).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(iconButton).onFirst().performClick()
        compose.waitForText("Continue with Phone")
        compose.waitForText("+91") // India, the server's default country
        block()
    }

    /** Enters [number] and asks for a code; returns the code the "SMS" brought. */
    private fun requestCode(number: String): String {
        // The first text field on the phone screen is the number field.
        number.forEach { compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(it.toString()) } // key by key
        continueButton().assertIsEnabled().performClick()
        compose.waitForText("Enter verification code")
        // The backend keeps the last OTP sent to each full number. The !! fails the test if no
        // code was sent.
        return server.lastOtpFor("+91$number")!!
    }

    /**
     * Digit i goes into the i-th text field on the code screen.
     */
    private fun enterCode(code: String) = code.forEachIndexed { i, digit ->
        compose.onAllNodes(hasSetTextAction())[i].performTextInput(digit.toString())
    }

    @Test
    fun aNumberAndTheCodeFromTheSmsSignTheUserIn() = phoneScreen {
        // "98" plus eight random digits makes a 10-digit number, for example 9812345678.
        val number = "98${(10_000_000..99_999_999).random()}"
        enterCode(requestCode(number))
        compose.waitForText("For You", 20_000)
        val userId = server.withState { it.userByPhone("+91$number")!!.id }
        compose.waitUntil(10_000) { runBlocking { AppGraph(context).protoStore.getUserState().first().id } == userId }
        assertEquals(true, runBlocking { AppGraph(context).preferences.isLoggedIn().first() })
    }

    @Test
    fun aWrongCodeIsRefusedWithTheScreensMessage() = phoneScreen {
        val code = requestCode("97${(10_000_000..99_999_999).random()}")
        // Adds one, wraps at 10000 and pads to four digits, so the wrong code always differs from
        // the real one: 0042 becomes 0043 and 9999 becomes 0000.
        enterCode(((code.toInt() + 1) % 10_000).toString().padStart(4, '0'))
        compose.waitForText("Please recheck OTP, try again")
        assertNotEquals(true, runBlocking { AppGraph(context).preferences.isLoggedIn().first() })
    }

    @Test
    fun anEmptyNumberCannotAskForACode() = phoneScreen {
        // An empty field keeps the button disabled, and five digits are still not enough.
        continueButton().assertIsNotEnabled()
        "98765".forEach { compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(it.toString()) }
        continueButton().assertIsNotEnabled()
    }
}
