/*
 * Tests of the edit-profile screen: each one seeds a person, stores their session, launches the
 * main screen and reaches the editor through Profile, Settings and Edit profile. It then changes
 * one field and checks the stored user on the backend as well as the screen. replaceText addresses
 * the fields by position: 0 is the name, 1 the username and 2 the agency code.
 */
package app.welronex.jobs.profile

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.welronex.testing.FreshInstall
import app.welronex.testing.PhotoLibrary
import app.welronex.testing.answerPhotoPicker
import app.welronex.testing.clickDescription
import app.welronex.testing.clickText
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.launchMain
import app.welronex.testing.replaceText
import app.welronex.testing.screenTexts
import app.welronex.testing.seedPerson
import app.welronex.testing.storeSession
import app.welronex.testing.waitForText
import app.welronex.testing.waitForNoText
import app.welronex.testing.waitLooping
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Edit profile, opened from the Profile tab's settings; each change shows on My Profile afterwards. */
@RunWith(AppTestRunner::class)
class EditProfileTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendHost.server

    /**
     * Reads the stored user from backend state; the !! fails the test if the id is unknown.
     */
    private fun user(id: Long) = backend.withState { s -> s.user(id)!! }

    /**
     * "For You" marks the loaded main screen; the last wait matches the editor's title, which is
     * capitalized differently from the menu entry.
     */
    private fun openEditProfile() {
        compose.waitForText("For You")
        compose.clickText("Profile")
        compose.clickDescription("Settings")
        compose.clickText("Edit profile")
        compose.waitForText("Edit Profile")
    }

    @Test
    fun nameAndGenderAreSavedAndShowOnMyProfile() {
        val me = seedPerson("Yuki")
        context.storeSession(me)
        compose.launchMain {
            openEditProfile()
            compose.replaceText(0, "Yuki Sato")
            compose.clickText("Gender")
            compose.clickText("Male")
            compose.clickText("Confirm")
            // Save is an icon found by its description, not by a text label.
            compose.clickDescription("Save")
            compose.waitLooping { user(me).name == "Yuki Sato" && user(me).gender == "Male" }
            // "Recharge" shows on My Profile, so seeing it means the editor has closed back to the
            // profile.
            compose.waitForText("Recharge")
            compose.waitForText("Yuki Sato")
        }
    }

    @Test
    fun aBlankNameIsRefused() {
        val me = seedPerson("Zane")
        context.storeSession(me)
        compose.launchMain {
            openEditProfile()
            // A name of only spaces counts as blank, so the stored name must stay "Zane".
            compose.replaceText(0, "   ")
            compose.clickDescription("Save")
            compose.waitForText("Enter your name")
            assertEquals("Zane", user(me).name)
        }
    }

    @Test
    fun anAgencyCodeIsVerifiedThenConfirmed() {
        val me = seedPerson("Abby", creator = true)
        context.storeSession(me)
        compose.launchMain {
            openEditProfile()
            // An unknown code shows "Not Found"; a known one shows its agency's name, and the code
            // is stored only after Confirm.
            compose.replaceText(2, "NOPE99")
            compose.clickText("Verify")
            compose.waitForText("Not Found")
            compose.replaceText(2, "MOON02")
            compose.clickText("Verify")
            compose.waitForText("Moon Agency")
            compose.clickText("Confirm")
            compose.waitLooping { user(me).agencyCode == "MOON02" }
            // Once confirmed, the code is shown read-only.
            compose.waitForText("MOON02")
            compose.waitForNoText("Verify")
        }
    }

    @Test
    fun aCreatorsPrivateCallRateIsPickedFromTheOffersAndSaved() {
        val me = seedPerson("Bram", creator = true, ratePerMin = 100)
        context.storeSession(me)
        compose.launchMain {
            openEditProfile()
            compose.clickText("Private call")
            compose.waitForText("Private call rate")
            // Every offered rate is rendered as "<n> / min", including the seeded 100.
            assertTrue(compose.screenTexts().containsAll(listOf(100, 120, 200, 500, 2000, 1100).map { "$it / min" }))
            compose.clickText("500 / min")
            compose.clickText("Save")
            compose.waitLooping { user(me).ratePerMin == 500 }
            compose.waitForText("500 / min")
        }
    }

    @Test
    fun aNewUsernameIsSavedAndShowsOnMyProfile() {
        val me = seedPerson("Cleo")
        context.storeSession(me)
        // The remainder keeps at most six digits, which makes a clash with an earlier run's
        // username unlikely.
        val newName = "cleo_new_${System.nanoTime() % 1_000_000}"
        compose.launchMain {
            openEditProfile()
            // Waiting for the current username ensures field 1 is filled before it is replaced.
            compose.waitForText(user(me).username)
            compose.replaceText(1, newName)
            compose.clickDescription("Save")
            // The username request follows the profile's on the main thread, so its looper runs.
            compose.waitLooping { user(me).username == newName }
            compose.waitForText("Recharge")
            compose.waitForText(newName)
        }
    }

    @Test
    fun aNewAvatarPassesTheNudityCheckAndIsUploaded() {
        val me = seedPerson("Dina")
        context.storeSession(me)
        // A photo is placed in the library; answerPhotoPicker returns it to the picker, and the
        // avatar may take up to 20 000 ms to pass the check and upload.
        PhotoLibrary.install(context)
        compose.launchMain { scenario ->
            openEditProfile()
            compose.clickDescription("Camera icon")
            compose.clickText("Gallery")
            scenario.answerPhotoPicker()
            compose.waitLooping(20_000) { user(me).avatar != null }
        }
    }
}
