/*
 * Tests of how other people appear on the profile screens: their profiles, followers and following
 * lists, and blocking. Relations are seeded through follow, sendAs and REST calls before the app
 * launches. Each test then acts on screen and polls the backend through the viewer's own REST
 * calls until the relation changes. follows and blockedBy read raw response text rather than
 * parsed JSON.
 */
package app.welronex.jobs.profile

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.welronex.testing.FreshInstall
import app.welronex.testing.clickDescription
import app.welronex.testing.clickRightOf
import app.welronex.testing.clickTopRightButton
import app.welronex.testing.clickText
import app.welronex.testing.follow
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.launchMain
import app.welronex.testing.restAs
import app.welronex.testing.screenTexts
import app.welronex.testing.seedPerson
import app.welronex.testing.sendAs
import app.welronex.testing.storeSession
import app.welronex.testing.usernameOf
import app.welronex.testing.waitForNoText
import app.welronex.testing.waitForText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Other people as the profile screens show them: their profile, followers and following, blocking. */
@RunWith(AppTestRunner::class)
class PeopleTest {
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendHost.server

    /**
     * True only when the raw response text contains "data":true exactly, with no spaces.
     */
    private fun follows(who: Long, whom: Long) = restAs(who, "GET", "follows/check/$whom").contains("\"data\":true")
    /**
     * Callers test the raw body for a username substring.
     */
    private fun blockedBy(me: Long) = restAs(me, "GET", "users/blocked")

    private fun openProfileTab() {
        compose.waitForText("For You")
        compose.clickText("Profile")
    }

    @Test
    fun anotherUsersProfileShowsWhatTheyEarnedIsFollowedUnfollowedAndMessaged() {
        val me = seedPerson("Mona")
        val other = seedPerson("Nico", creator = true)
        backend.seedWallet(other, coins = 0, diamonds = 875.0)
        backend.seedMedia(other, "photo")
        // The message puts Nico in the viewer's chat list, and that chat is the way into his
        // profile.
        context.sendAs(other, me, "Visit my profile")
        context.storeSession(me)
        compose.launchMain {
            compose.waitForText("For You")
            compose.clickText("Chat")
            compose.clickText("Nico")
            compose.waitForText("Visit my profile")
            // Tapping the name inside the open chat brings up "View Profile".
            compose.clickText("Nico")
            compose.clickText("View Profile")
            compose.waitForText(usernameOf(other))
            compose.waitForText("875")
            compose.waitForNoText("No media")
            // No text on the other user's profile may contain "Forbidden".
            assertTrue(compose.screenTexts().none { it.contains("Forbidden") })
            compose.clickText("Follow user")
            compose.waitUntil(15_000) { follows(me, other) }
            // The button turns to "Following" once the screen has the new state. A clickable count label
            // says "Following" all along, so the wait is for the button's old text to go.
            compose.waitForNoText("Follow user")
            // last = true picks the last "Following" node, the button rather than the count label.
            compose.clickText("Following", last = true)
            compose.clickText("Unfollow")
            compose.waitUntil(15_000) { !follows(me, other) }
            // The control right of the button opens a chat with the other user.
            compose.clickRightOf("Follow user")
            compose.waitForText("Last seen")
            compose.waitForText("Visit my profile")
        }
    }

    @Test
    fun followersAreFollowedBackAndRemovedAndFollowingIsUnfollowed() {
        val me = seedPerson("Omid")
        val fan = seedPerson("Pola")
        val idol = seedPerson("Quin")
        follow(fan, me)
        follow(me, idol)
        context.storeSession(me)
        compose.launchMain {
            openProfileTab()
            compose.clickText("Followers")
            compose.waitForText(usernameOf(fan))
            // Following back leaves a "Message" button beside the fan.
            compose.clickText("Follow back")
            compose.waitUntil(15_000) { follows(me, fan) }
            compose.waitForText("Message")
            // The control right of "Message" offers "Remove", which ends the fan's follow of the
            // viewer.
            compose.clickRightOf("Message")
            compose.clickText("Remove")
            compose.waitUntil(15_000) { !follows(fan, me) }
            androidx.test.espresso.Espresso.pressBack()
            compose.clickText("Following")
            compose.waitForText(usernameOf(idol))
            compose.clickDescription("More")
            compose.clickText("Unfollow")
            compose.waitUntil(15_000) { !follows(me, idol) }
        }
    }

    @Test
    fun blockedUsersAreListedAndUnblockedAndAFriendIsBlocked() {
        val me = seedPerson("Rami")
        val pest = seedPerson("Sami")
        val friend = seedPerson("Tomi")
        // The pest is blocked through REST before launch, so the blocked list starts with them.
        restAs(me, "POST", "users/block", """{"userId":$pest,"block":true}""")
        // The follow is made in both directions before launch.
        follow(me, friend); follow(friend, me)
        context.storeSession(me)
        compose.launchMain {
            openProfileTab()
            compose.clickDescription("Settings")
            compose.clickText("Blocked users")
            compose.waitForText(usernameOf(pest))
            compose.clickText("Unblock")
            compose.waitUntil(15_000) { !blockedBy(me).contains(usernameOf(pest)) }
            // The top-right button opens the "Block accounts" list.
            compose.clickTopRightButton()
            compose.waitForText("Block accounts")
            // The control right of the friend's username blocks them.
            compose.clickRightOf(usernameOf(friend))
            compose.waitUntil(15_000) { blockedBy(me).contains(usernameOf(friend)) }
        }
    }
}
