/*
 * Drives the data layer directly, without any screen, against the backend test host. The tests
 * cover token refresh and replay, logout when a refresh is refused, a gift moving coins between
 * wallets, realtime presence, and the paged chat list. Each test seeds users on the backend and
 * signs in by writing tokens into the app graph's preferences. It then calls a repository or DAO
 * and checks both the result and the stored session. FreshInstall is applied as a rule to every
 * test.
 */
package app.welronex.data

import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.welronex.core.network.Resource
import app.welronex.data.di.db.DbModule
import app.welronex.data.repository.firebase.PresenceFirebaseRepositoryImpl
import app.welronex.model.local.feature.chat.PrivateChatListItemEntity
import app.welronex.model.remote.gift.request.SendGiftRequest
import app.welronex.testing.AppGraph
import app.welronex.testing.FreshInstall
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import org.junit.Rule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class DataLayerTest {
    @get:Rule
    val fresh = FreshInstall()
    private val backend = BackendHost.server
    /**
     * Built lazily, on first access inside a test body, so it is created after the FreshInstall
     * rule has run rather than when the test instance is constructed.
     */
    private val graph by lazy { AppGraph(ApplicationProvider.getApplicationContext()) }

    /**
     * Gets a token pair from the backend and stores both tokens where the app reads them. It does
     * not set the logged-in flag, so a test that checks that flag sets it itself.
     */
    private suspend fun signIn(userId: Long) {
        val tokens = backend.signIn(userId)
        graph.preferences.saveAccessToken(tokens.accessToken)
        graph.preferences.saveRefreshToken(tokens.refreshToken)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallReplayed() = runBlocking {
        val user = backend.seedUser(name = "Asha")
        signIn(user)
        // The token is read before it is expired, so the test can later prove the refresh replaced
        // it.
        val before = graph.preferences.getAccessToken().first()
        backend.expireAccessToken(user)

        // The backend is expected to reject this call, the client to refresh, and the call to be
        // replayed. A Success result together with a changed stored token shows all three
        // happened.
        val wallet = graph.walletRepository.fetchOrCreateWallet(user)

        assertTrue(wallet is Resource.Success)
        assertNotEquals(before, graph.preferences.getAccessToken().first())
    }

    @Test
    fun aRefusedRefreshLogsTheUserOut() = runBlocking {
        val user = backend.seedUser(name = "Asha")
        signIn(user)
        // The flag is set so the test can see the logout clear it. assertNotEquals(true) passes
        // for both false and null.
        graph.preferences.setIsLoggedIn(true)
        backend.expireAccessToken(user)
        // With the refresh token expired too, the refresh call itself is refused.
        backend.expireRefreshToken(user)

        val wallet = graph.walletRepository.fetchOrCreateWallet(user)

        assertTrue(wallet is Resource.Error)
        // isNullOrEmpty accepts a cleared token whether it is stored as null or as an empty
        // string.
        assertTrue(graph.preferences.getAccessToken().first().isNullOrEmpty())
        assertNotEquals(true, graph.preferences.isLoggedIn().first())
    }

    @Test
    fun aGiftMovesCoinsFromTheSenderToTheReceiversWallet() = runBlocking {
        val sender = backend.seedUser(name = "Asha")
        val receiver = backend.seedUser(name = "Ravi", creator = true, ratePerMin = 20)
        backend.seedWallet(sender, coins = 100)
        signIn(sender)
        // last() collects the whole flow and keeps only its final emission, which must be Success
        // for the cast to hold.
        assertEquals(100, (graph.getWalletInfo(sender).last() as Resource.Success).data.coinBalance)

        // For giftId 2 the asserts expect a 50-coin transfer: the sender goes from 100 to 50 coins
        // and the receiver gets 50.0 diamonds.
        val sent = graph.sendGifts(SendGiftRequest(senderId = sender, receiverId = receiver, giftId = 2)).last()

        assertTrue(sent is Resource.Success)
        assertEquals(50, (graph.getWalletInfo(sender).last() as Resource.Success).data.coinBalance)
        // The receiver's wallet is read under the receiver's own tokens, so the test signs in
        // again as the receiver.
        signIn(receiver)
        val receiverWallet = (graph.getWalletInfo(receiver).last() as Resource.Success).data
        assertEquals(50.0, receiverWallet.availableDiamondBalance, 0.0)
    }

    @Test
    fun presenceGoesOnlineAndOfflineThroughTheRealtimeDatabase() = runBlocking {
        // The repository is constructed directly rather than taken from the graph.
        val presence = PresenceFirebaseRepositoryImpl()

        presence.setUserOnline("7")
        assertEquals("Online", presence.getUserPresenceStatus("7"))

        presence.clearUserPresence("7")
        // Runs the tasks queued on the Robolectric main looper, so any work the clear posted there
        // finishes before the status is read. Any value other than "Online" passes.
        ShadowLooper.idleMainLooper()
        assertNotEquals("Online", presence.getUserPresenceStatus("7"))
    }

    @Test
    fun theDatabaseStoresChatsAndPagesThemNewestFirst() = runBlocking {
        val dao = DbModule.provideWelroNexDatabase(ApplicationProvider.getApplicationContext()).privateChatListDao()
        // The 25 rows are shuffled before insertion, so the expected order can only come from the
        // query, not from the insert order.
        val chats = (1..25).map { chatListItem(it) }
        dao.insertAll(chats.shuffled())

        // A Refresh load with a null key and a size of 10 gives the first page. Its nextKey drives
        // the Append load below.
        val first = dao.getChats().load(PagingSource.LoadParams.Refresh(null, 10, false))
            as PagingSource.LoadResult.Page
        val second = dao.getChats().load(PagingSource.LoadParams.Append(first.nextKey!!, 10, false))
            as PagingSource.LoadResult.Page

        // updatedAt carries n as its seconds, so chat25 is the newest row. The first page is chats
        // 25 down to 16 and the second is 15 down to 6.
        assertEquals((25 downTo 16).map { "chat$it" }, first.data.map { it.id })
        assertEquals((15 downTo 6).map { "chat$it" }, second.data.map { it.id })
    }
}

/**
 * Only id, lastMessage and updatedAt vary with n. %02d pads the seconds, so 5 becomes "05" and the
 * timestamps sort correctly as text for n from 1 to 25.
 */
private fun chatListItem(n: Int) = PrivateChatListItemEntity(
    id = "chat$n",
    participants = emptyList(),
    lastMessage = app.welronex.model.local.feature.chat.PrivateLastMessageEntity("m$n", "hi $n", "t$n", "text", 1L),
    lastSeenMessageId = emptyMap(),
    muted = emptyList(),
    chatType = "private",
    status = "active",
    createdAt = "2026-01-01T00:00:00Z",
    updatedAt = "2026-01-01T00:00:%02dZ".format(n),
)
