/*
 * Tests of the signed-in user's own Profile tab: its header, wallet, media grid and purchases, and
 * the screens it opens. Each test seeds data on the backend or through REST before launch, stores
 * the session, opens the Profile tab and acts through its controls. Results are confirmed by
 * polling backend state and by waiting for screen text. The "Recharge" text serves as the marker
 * that the profile tab is showing again after a screen is left.
 */
package app.welronex.jobs.profile

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso.pressBack
import app.welronex.testing.FreshInstall
import app.welronex.testing.buttonsRightOfDescription
import app.welronex.testing.PhotoLibrary
import app.welronex.testing.buyCoins
import app.welronex.testing.clickDescription
import app.welronex.testing.clickRightOf
import app.welronex.testing.clickRightOfDescription
import app.welronex.testing.clickText
import app.welronex.testing.follow
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.launchMain
import app.welronex.testing.pickLibraryPhoto
import app.welronex.testing.restAs
import app.welronex.testing.screenTexts
import app.welronex.testing.seedPerson
import app.welronex.testing.storeSession
import app.welronex.testing.textIndex
import androidx.compose.ui.test.hasContentDescription
import app.welronex.testing.typeText
import app.welronex.testing.usernameOf
import app.welronex.testing.waitForNoText
import app.welronex.testing.waitForText
import app.welronex.testing.waitLooping
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The Profile tab: the signed-in user's own profile and what it opens. */
@RunWith(AppTestRunner::class)
class MyProfileTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendHost.server

    private fun openProfileTab() {
        compose.waitForText("For You")
        compose.clickText("Profile")
    }

    /**
     * Deleted media keep their record with a flag set, so the count of unflagged records drops by
     * one on delete.
     */
    private fun liveMedia(userId: Long) = backend.withState { s -> s.media.values.filter { it.userId == userId && !it.deleted } }

    @Test
    fun myProfileShowsTheUserTheWalletTheMediaAndThePurchases() {
        val me = seedPerson("Gina")
        backend.seedMedia(me, "photo")
        backend.seedMedia(me, "reel")
        context.storeSession(me)
        // Coins are bought before launch; the profile is expected to show 100 and the history
        // "+100 coins".
        context.buyCoins(me)
        compose.launchMain {
            openProfileTab()
            compose.waitForText(usernameOf(me))
            compose.waitForText("100")
            assertTrue(compose.screenTexts().contains("Gina"))
            // With two media seeded, the empty-section text must disappear.
            compose.waitForNoText("No media")
            compose.clickDescription("Settings")
            compose.clickText("Transaction history")
            compose.waitForText("+100 coins")
        }
    }

    @Test
    fun aPhotoIsUploadedAfterTheNudityCheckAndThenDeleted() {
        val me = seedPerson("Hana")
        val first = backend.seedMedia(me, "photo")
        context.storeSession(me)
        PhotoLibrary.install(context)
        compose.launchMain {
            openProfileTab()
            // The seeded photo removes "No media"; the "Add photo" button must also exist before
            // it can be clicked.
            compose.waitUntil(15_000) { compose.textIndex("No media") == -1 && compose.onAllNodes(hasContentDescription("Add photo")).fetchSemanticsNodes().isNotEmpty() }
            compose.clickDescription("Add photo")
            compose.pickLibraryPhoto()
            // The media list reloads after the upload; both photos' tiles stand right of "Add photo" once it has.
            compose.waitLooping(20_000) { liveMedia(me).size == 2 && compose.buttonsRightOfDescription("Add photo").size == 2 }
            // single fails unless exactly one record differs from the seeded photo.
            val uploaded = liveMedia(me).single { it.id != first }
            compose.clickRightOfDescription("Add photo")
            compose.clickDescription("Delete")
            // The icon opens a confirmation, and its "Delete" text confirms.
            compose.clickText("Delete")
            compose.waitUntil(15_000) { liveMedia(me).size == 1 }
            // Only logs the deleted ids and the upload; nothing is asserted here.
            println("deleted: ${backend.withState { s -> s.media.values.filter { it.deleted }.map { it.id } }} uploaded=$uploaded")
        }
    }

    @Test
    fun defaultMessagesAreListedAndANewOneIsAdded() {
        val me = seedPerson("Ivy")
        // The first default message is created through REST, so the list starts non-empty.
        restAs(me, "POST", "streams/predefined-message/create", """{"message":"Hello there","userId":$me}""")
        context.storeSession(me)
        compose.launchMain {
            openProfileTab()
            // The control right of "Withdrawal" opens the default messages screen.
            compose.clickRightOf("Withdrawal")
            compose.waitForText("Default messages")
            compose.waitForText("Hello there")
            compose.clickText("Add message")
            compose.typeText("Join my live tonight")
            compose.clickText("Save")
            compose.waitUntil(15_000) { backend.withState { s -> s.predefinedMessages.any { it.userId == me && it.message == "Join my live tonight" } } }
            compose.waitForText("Join my live tonight")
        }
    }

    @Test
    fun theProfileIsSharedWithAFriendThroughAChat() {
        val me = seedPerson("Jade")
        val friend = seedPerson("Kofi")
        // The friend is followed first, so their username can be picked in the share list.
        follow(me, friend)
        context.storeSession(me)
        compose.launchMain {
            openProfileTab()
            compose.clickDescription("Settings")
            compose.clickText("Share profile")
            compose.clickText(usernameOf(friend))
            // "Last seen" shows once the chat with the friend is open.
            compose.waitForText("Last seen")
            assertTrue(compose.screenTexts().contains("Kofi"))
        }
    }

    @Test
    fun everyEntryPointOpensItsScreen() {
        context.storeSession(seedPerson("Lior"))
        compose.launchMain {
            openProfileTab()
            // Each settings entry is opened from the menu, its title awaited, and the profile
            // awaited again after back so the next click lands on the profile.
            for ((entry, title) in listOf(
                "Edit profile" to "Edit Profile", "Notifications" to "Manage notifications", "Blocked users" to "Blocked users",
                "Help" to "Frequently asked questions", "About" to "Terms of use", "Withdraw money" to "Diamonds earned",
                "Manage withdrawal methods" to "Withdrawal methods",
            )) {
                compose.clickDescription("Settings")
                compose.clickText(entry)
                compose.waitForText(title)
                pressBack()
                compose.waitForText("Recharge")
            }
            // Followers, following, earned diamonds and (from the empty media section) going live.
            for ((entry, title) in listOf(
                "Followers" to "Followers", "Following" to "Following", "Earned" to "Diamonds earned", "Send Gift" to "Swipe right to go live",
            )) {
                // These entries are profile texts that can match their own titles, so the
                // profile's "Recharge" must vanish before the title counts as the new screen.
                compose.clickText(entry)
                compose.waitForNoText("Recharge")
                compose.waitForText(title)
                pressBack()
                compose.waitForText("Recharge")
            }
        }
    }

    @Test
    fun aProfilePhotoPassesTheNudityCheckAndIsUploaded() {
        val me = seedPerson("Dora")
        context.storeSession(me)
        PhotoLibrary.install(context)
        compose.launchMain {
            openProfileTab()
            compose.clickDescription("Camera icon")
            compose.pickLibraryPhoto()
            // The upload may take up to 20 000 ms before the stored avatar is set.
            compose.waitUntil(20_000) { backend.withState { s -> s.user(me)!!.avatar } != null }
        }
    }
}
