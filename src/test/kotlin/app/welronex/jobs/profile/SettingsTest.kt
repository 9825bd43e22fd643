/*
 * Drives the settings sheet's screens against the in-process backend: each test seeds a signed-in
 * person, launches the main screen, and reaches one settings entry through the shared openSettings
 * path. The notification test also reads the stored settings back from the backend state, so it
 * checks what the server saved as well as the screen. The About test checks the browser intent the
 * app starts instead of any screen.
 */
package app.welronex.jobs.profile

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.welronex.testing.FreshInstall
import app.welronex.testing.clickDescription
import app.welronex.testing.clickRightOf
import app.welronex.testing.clickText
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.launchMain
import app.welronex.testing.screenTexts
import app.welronex.testing.seedPerson
import app.welronex.testing.storeSession
import app.welronex.testing.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The settings sheet's screens: notifications, help with its FAQs and support chat, about. */
@RunWith(AppTestRunner::class)
class SettingsTest {
    /**
     * Order 0 makes FreshInstall the outer rule, so it wraps the compose rule's setup and teardown
     * around each test.
     */
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendHost.server

    /**
     * Waiting for "For You" first means the home screen and its bottom bar are loaded before the
     * Profile tab is tapped. Settings is an icon, so it is found by content description.
     */
    private fun openSettings(entry: String) {
        compose.waitForText("For You")
        compose.clickText("Profile")
        compose.clickDescription("Settings")
        compose.clickText(entry)
    }

    /**
     * The `!!` throws if the user id is not in the backend. The result is null until a
     * notification settings record exists, which lets the waits below poll until the app has
     * created one.
     */
    private fun settingsOf(userId: Long) = backend.withState { s -> s.user(userId)!!.notificationSettings?.toMap() }

    @Test
    fun notificationSettingsAreCreatedWhenMissingAndAToggleIsSaved() {
        val me = seedPerson("Uri")
        context.storeSession(me)
        compose.launchMain {
            openSettings("Notifications")
            compose.waitForText("Notification sound")
            // A null map compares unequal to true, so polling continues until the record exists
            // and every flag in it is on.
            compose.waitUntil(15_000) { settingsOf(me)?.values?.all { it } == true }
            compose.clickRightOf("Notification sound")
            compose.clickText("Save")
            compose.waitUntil(15_000) { settingsOf(me)?.get("notificationSound") == false }
            // Every flag was on before and only the sound switch was turned off, so four flags
            // still on means the record holds five and only one changed.
            assertEquals(4, settingsOf(me)!!.values.count { it })
        }
    }

    @Test
    fun helpListsTheFaqsAndOpensTheAnswer() {
        context.storeSession(seedPerson("Vera"))
        compose.launchMain {
            openSettings("Help")
            compose.waitForText("How do I buy coins?")
            compose.clickText("How do I withdraw?")
            compose.waitForText("Add a UPI id or bank account")
        }
    }

    @Test
    fun theSupportChatSheetOpens() {
        context.storeSession(seedPerson("Wren"))
        compose.launchMain {
            openSettings("Chat support")
            compose.waitForText("Support")
        }
    }

    @Test
    fun aboutShowsTheLegalLinksAndOpensThem() {
        context.storeSession(seedPerson("Xavi"))
        compose.launchMain {
            openSettings("About")
            compose.waitForText("Privacy policy")
            compose.clickText("Terms of use")
            // Robolectric queues the intents the app starts; nextStartedActivity takes the latest
            // one, here the ACTION_VIEW that "Terms of use" fires.
            val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://app-site.example/terms-conditions/", opened.dataString)
            println("Screen texts (about): ${compose.screenTexts()}")
        }
    }
}
