/*
 * Covers the Chat tab and a single conversation. Other users act in the same process through
 * sendAs, restAs and similar helpers, before or during the run. Each test seeds people on the
 * backend host and stores one session. It then launches the main activity and opens the Chat tab
 * through openChatTab. Results are checked on the screen texts, in the Firestore chat documents,
 * or in the backend's own state such as coin balances, notifications and premium gift records.
 */
package app.welronex.jobs.chat

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.welronex.testing.FreshInstall
import app.welronex.testing.PhotoLibrary
import app.welronex.testing.answerPhotoPicker
import app.welronex.testing.launchMain
import app.welronex.testing.buyCoins
import app.welronex.testing.chatDocument
import app.welronex.testing.chatIdOf
import app.welronex.testing.clickButtonBelow
import app.welronex.testing.clickButtonRightOfField
import app.welronex.testing.sendPremiumPhotoAs
import app.welronex.testing.waitForNoText
import app.welronex.testing.screenViewModel
import app.welronex.feature.chatdetails.ui.ChatDetailsViewModel
import app.welronex.testing.usernameOf
import app.welronex.testing.clickDescription
import app.welronex.testing.clickText
import app.welronex.testing.follow
import app.welronex.testing.restAs
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.screenTexts
import app.welronex.testing.seedPerson
import app.welronex.testing.sendAs
import app.welronex.testing.storeSession
import app.welronex.testing.textIndex
import app.welronex.testing.typeText
import app.welronex.testing.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The Chat tab and a conversation, with the other user acting from their own device (same process). */
@RunWith(AppTestRunner::class)
class ChatJobsTest {
    /**
     * Order 0 makes the fresh install the outer rule; the empty compose rule starts no activity,
     * and launchMain does.
     */
    @get:Rule(order = 0) val fresh = FreshInstall()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendHost.server

    /**
     * The tab bar is used only after "For You" shows, so the click on "Chat" waits for the home
     * screen.
     */
    private fun openChatTab() {
        compose.waitForText("For You")
        compose.clickText("Chat")
    }

    @Test
    fun anEmptyInboxShowsItsPlaceholder() {
        context.storeSession(seedPerson("Nia"))
        compose.launchMain {
            openChatTab()
            compose.waitForText("No chats yet")
        }
    }

    @Test
    fun theInboxListsChatsNewestFirstAndATapOpensTheConversation() {
        val me = seedPerson("Mira")
        val ravi = seedPerson("Ravi")
        val sana = seedPerson("Sana")
        context.sendAs(ravi, me, "Hello from Ravi")
        // The pause gives the second message a later send time, which the newest-first check below
        // relies on.
        Thread.sleep(5)
        context.sendAs(sana, me, "Hello from Sana")
        context.storeSession(me)
        compose.launchMain {
            openChatTab()
            compose.waitForText("Hello from Ravi")
            compose.waitForText("Hello from Sana")
            // textIndex is a position among the screen texts, so a smaller index means higher in
            // the list.
            assertTrue(compose.textIndex("Sana") < compose.textIndex("Ravi"))
            compose.clickText("Ravi")
            compose.waitForText("Hello from Ravi")
            // -1 means the text is no longer on screen, so the inbox has given way to the
            // conversation.
            compose.waitUntil(15_000) { compose.textIndex("Sana") == -1 }
            // Leaving the conversation marks it read up to the last message received.
            androidx.test.espresso.Espresso.pressBack()
            // lastSeenMessageId is a map keyed by the user id as text; the safe casts give null
            // while the field is missing, which keeps the wait going.
            compose.waitUntil(15_000) {
                (chatDocument("inbox/$me/chats/${chatIdOf(me, ravi)}")?.get("lastSeenMessageId") as? Map<*, *>)?.get("$me") != null
            }
        }
    }

    @Test
    fun aTextSentAppearsForBothUsersAndNotifiesTheReceiver() {
        val me = seedPerson("Kiran")
        val other = seedPerson("Lena")
        context.sendAs(other, me, "Are you there?")
        context.storeSession(me)
        val chatId = chatIdOf(me, other)
        compose.launchMain {
            openChatTab()
            compose.clickText("Lena")
            compose.waitForText("Are you there?")
            // A whitespace-only message is sent first; the real text follows.
            compose.typeText("   ")
            compose.clickButtonRightOfField()
            compose.typeText("Yes, here")
            compose.clickButtonRightOfField()
            // The receiver's inbox document must carry the sent text as its last message.
            compose.waitUntil(15_000) {
                (chatDocument("inbox/$other/chats/$chatId")?.get("lastMessage") as? Map<*, *>)?.get("text") == "Yes, here"
            }
            compose.waitUntil(15_000) { backend.notificationsFor(other).isNotEmpty() }
            context.sendAs(other, me, "Great, talk soon")
            compose.waitForText("Great, talk soon")
            // A count of 3 means each of the three texts appears exactly once on screen.
            assertEquals(3, compose.screenTexts().count { it == "Are you there?" || it == "Yes, here" || it == "Great, talk soon" })
        }
    }

    @Test
    fun aGiftSentMovesCoinsAndShowsAsAGiftMessage() {
        val me = seedPerson("Omar")
        val other = seedPerson("Pia", creator = true)
        context.sendAs(other, me, "Hi Omar")
        context.storeSession(me)
        context.buyCoins(me)
        // The balance is read after buying coins, so tapping the 10-coin gift must lower it by
        // exactly 10.
        val before = backend.coinBalance(me)
        compose.launchMain {
            openChatTab()
            compose.clickText("Pia")
            compose.waitForText("Hi Omar")
            compose.clickDescription("Gifts")
            compose.clickText("10")
            compose.waitUntil(15_000) { backend.coinBalance(me) == before - 10 }
            // "10 Coins" is how the gift appears in the conversation.
            compose.waitForText("10 Coins")
        }
    }

    @Test
    fun aGiftWithTooFewCoinsOpensTheCoinSheet() {
        val me = seedPerson("Quinn")
        val other = seedPerson("Rhea", creator = true)
        context.sendAs(other, me, "Hi Quinn")
        context.storeSession(me)
        compose.launchMain {
            openChatTab()
            compose.clickText("Rhea")
            compose.waitForText("Hi Quinn")
            compose.clickDescription("Gifts")
            compose.clickText("10")
            // No coins were bought, so the balance is 0; "1200" is text from the coin sheet that
            // opens instead.
            compose.waitForText("1200")
            assertEquals(0L, backend.coinBalance(me))
        }
    }

    @Test
    fun newMessageListsFollowingAndFriendsAndAPickOpensTheConversation() {
        val me = seedPerson("Tara")
        val friend = seedPerson("Uma")
        // The follow goes both ways, so the other user counts as a friend in the new-message list.
        follow(me, friend); follow(friend, me)
        context.storeSession(me)
        compose.launchMain {
            openChatTab()
            compose.clickText("Start new chat")
            // The list shows usernames, while the opened conversation shows the display name and
            // "Last seen".
            compose.clickText(usernameOf(friend))
            compose.waitForText("Last seen")
            assertTrue(compose.screenTexts().contains("Uma"))
        }
    }

    @Test
    fun messageRequestsOpenFromTheInbox() {
        context.storeSession(seedPerson("Vik"))
        compose.launchMain {
            openChatTab()
            compose.clickDescription("Message Requests")
            compose.waitForText("Message requests")
            compose.waitForText("No message requests")
        }
    }

    @Test
    fun chatSearchFindsChatsByTheTypedText() {
        val me = seedPerson("Wes")
        val xena = seedPerson("Xena")
        val yara = seedPerson("Yara")
        // A chat with each of the two users is checked through REST before launch, so the search
        // has two candidates.
        restAs(me, "GET", "chats/checkChat/$xena")
        restAs(me, "GET", "chats/checkChat/$yara")
        context.storeSession(me)
        compose.launchMain {
            openChatTab()
            compose.clickDescription("Search Message")
            compose.typeText("Xen")
            compose.waitForText("Xena")
            // Typing "Xen" must remove the other chat from the results.
            compose.waitUntil(15_000) { compose.textIndex("Yara") == -1 }
            println("Screen texts (chat search): ${compose.screenTexts()}")
        }
    }

    @Test
    fun aLockedPremiumPhotoOpensThePaywallWhenTheBalanceIsShort() {
        val me = seedPerson("Abel")
        val creator = seedPerson("Bela", creator = true)
        // With giftId 2 the label shows 50, and the unbought balance is 0, so the unlock falls
        // short.
        val messageId = context.sendPremiumPhotoAs(creator, me, giftId = 2)
        context.storeSession(me)
        compose.launchMain {
            openChatTab()
            compose.clickText("Bela")
            compose.clickButtonBelow("\uD83E\uDE99 50")
            compose.waitForText("Not enough coins")
            // premiumGifts is keyed by message id; the photo must stay locked after the paywall.
            assertTrue(backend.withState { s -> !s.premiumGifts[messageId]!!.isUnlocked })
        }
    }

    @Test
    fun aPremiumPhotoUnlocksWhenTheBalanceCoversItsPrice() {
        val me = seedPerson("Cato")
        val creator = seedPerson("Dina", creator = true)
        val messageId = context.sendPremiumPhotoAs(creator, me, giftId = 3)
        context.storeSession(me)
        context.buyCoins(me)
        // Here buyCoins leaves exactly 100, the price of giftId 3, so the unlock ends at 100 − 100
        // = 0.
        assertEquals(100L, backend.coinBalance(me))
        compose.launchMain { scenario ->
            openChatTab()
            compose.clickText("Dina")
            // The screen loads the wallet in the background; the unlock reads the balance it holds.
            compose.waitUntil(15_000) {
                var balance: Any? = null
                // The balance is compared as text, so an Int or a Long both match, and null keeps
                // the wait going.
                scenario.onActivity { balance = it.screenViewModel<ChatDetailsViewModel>().state.value.walletInfo.second?.coinBalance }
                "$balance" == "100"
            }
            compose.clickButtonBelow("\uD83E\uDE99 100")
            compose.waitUntil(15_000) { backend.withState { s -> s.premiumGifts[messageId]!!.isUnlocked } }
            assertEquals(0L, backend.coinBalance(me))
            // Once unlocked, the "has shared" prompt disappears and "Premium Image" shows in its
            // place.
            compose.waitForNoText("has shared")
            compose.waitForText("Premium Image")
        }
    }

    @Test
    fun theConversationMenuBlocksTheOtherUser() {
        val me = seedPerson("Eli")
        val other = seedPerson("Fay")
        context.sendAs(other, me, "Hey Eli")
        context.storeSession(me)
        compose.launchMain {
            openChatTab()
            compose.clickText("Fay")
            compose.waitForText("Hey Eli")
            // The name is tapped a second time, now inside the conversation, and that is how the
            // test reaches the Block entry.
            compose.clickText("Fay")
            compose.clickText("Block")
            // The block counts only once the backend's blocked list contains the other user's
            // username.
            compose.waitUntil(15_000) { restAs(me, "GET", "users/blocked").contains(usernameOf(other)) }
        }
    }

    @Test
    fun aPhotoSentIsUploadedAndShowsInTheConversation() {
        val me = seedPerson("Gus")
        val other = seedPerson("Hope")
        context.sendAs(other, me, "Send me a picture")
        context.storeSession(me)
        // The photo library is installed before launch, and answerPhotoPicker supplies the picker
        // result through the scenario.
        PhotoLibrary.install(context)
        compose.launchMain { scenario ->
            openChatTab()
            compose.clickText("Hope")
            compose.waitForText("Send me a picture")
            compose.clickDescription("Attach")
            compose.clickText("Gallery")
            scenario.answerPhotoPicker()
            compose.clickText("Send media")
            // "Tap to view" marks the uploaded photo in the conversation.
            compose.waitForText("Tap to view")
        }
    }
}
