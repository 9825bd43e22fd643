package app.welronex.testing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ApplicationProvider
import app.welronex.RingingRouter
import app.welronex.core.common.utils.StreamSessionManager
import app.welronex.core.common.utils.StreamVideoManager
import app.welronex.composeui.components.privatecall.createAndRingCall
import app.welronex.data.repository.firebase.PresenceFirebaseRepositoryImpl
import app.welronex.data.repository.firebase.StreamFirebaseRepositoryImpl
import app.welronex.model.remote.firebase.PresenceUser
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastActivity
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.remote.firebase.FirebaseStreamData
import io.getstream.android.video.generated.models.MemberRequest
import io.getstream.result.Result
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.CreateCallOptions
import java.time.Instant
import kotlinx.coroutines.runBlocking
import app.welronex.testing.host.BackendHost
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.getstream.video.android.core.StreamVideo
import io.getstream.video.android.core.StreamVideoBuilder
import io.getstream.video.android.core.socket.common.token.TokenProvider
import io.getstream.video.android.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The video-call client, the ringing router and the broadcasting flag are process-wide: each test
 * starts without them, so the app builds its client for the user the test signs in.
 */
class FreshVideo : ExternalResource() {
    override fun before() { org.robolectric.shadows.ShadowLog.stream = System.out; reset() }
    override fun after() = reset()

    private fun reset() {
        // The ring tones play through MediaPlayer, which Robolectric plays only with media info.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        StreamVideoManager.clear()
        StreamVideo.removeClient()
        StreamSessionManager.setBroadcasting(false)
        RingingRouter::class.java.getDeclaredField("scope").apply {
            isAccessible = true
            (get(RingingRouter) as CoroutineScope?)?.cancel()
            set(RingingRouter, null)
        }
        RingingRouter::class.java.getDeclaredField("launchedForCallCid").apply {
            isAccessible = true
            set(RingingRouter, null)
        }
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).clearNextStartedActivities()
    }
}

/** A user name unique in this JVM (the backend stand-in outlives each test). */
fun uniqueName(prefix: String) = "${prefix}_${System.nanoTime() % 1_000_000_000}"

/** Calls the backend as [userId] with a session of its own, the way that user's app would. */
fun apiAs(userId: Long, method: String, path: String, json: String? = null): JsonObject =
    JsonParser.parseString(restAs(userId, method, path, json)).asJsonObject

/**
 * The other user's own video client, built after the app's: it gets its token from the backend
 * with that user's session, as the app's token provider does.
 */
fun Context.videoClientOf(userId: Long, name: String): StreamVideo {
    check(StreamVideoManager.isInitialized()) { "the app's own video client comes first" }
    val tokenProvider = object : TokenProvider {
        override suspend fun loadToken(): String =
            apiAs(userId, "POST", "users/stream-iotoken").getAsJsonObject("data")["token"].asString
    }
    return StreamVideoBuilder(this, "STREAM_API_KEY_PRODUCTION", User(userId.toString(), name), tokenProvider = tokenProvider)
        .build()
}

/** Waits until the app's video client exists (MainActivity builds it once the user is loaded). */
fun ComposeTestRule.waitForVideoClient() = waitUntil(15_000) { StreamVideoManager.isInitialized() }

/** Waits until the app starts an activity of class [target] and returns the intent it used. */
fun ComposeTestRule.waitForStartedActivity(target: Class<out Activity>, timeoutMillis: Long = 15_000): Intent {
    val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
    var found: Intent? = null
    waitLooping(timeoutMillis) {
        while (found == null) {
            val next = app.nextStartedActivity ?: break
            if (next.component?.className == target.name) found = next
        }
        found != null
    }
    return found!!
}

/**
 * From the For You home of a signed-in creator: the Create button, the get-ready screen, a
 * suggested tag and the swipe; returns the intent the app opens the broadcast with.
 */
fun ComposeTestRule.goLiveFromForYou(creatorId: Long, tag: String = "Music"): Intent {
    // The app sends a creator to the Chat tab once its wallet and dialing presence are loaded.
    val presence = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID.asia-southeast1.firebasedatabase.app/")
        .getReference("hostPresenceForDialingScreen").child(creatorId.toString())
    waitLooping { presence.get().result.exists() }
    waitLooping(5_000) { onAllNodesWithText("Chat").fetchSemanticsNodes().isNotEmpty() }
    onAllNodesWithText("For You").onLast().performClick()
    onNodeWithContentDescription("Create").performClick()
    waitForText("#$tag")
    onNodeWithText("#$tag").performClick()
    onNode(hasText("Swipe right to go live"))
        .performTouchInput { swipeRight(startX = left, endX = right, durationMillis = 100) }
    // The thumb's spring runs on the test clock; the stream starts when it arrives.
    mainClock.advanceTimeBy(2_000)
    return waitForStartedActivity(LiveStreamBroadcastActivity::class.java)
}

/**
 * waitUntil while the main looper's clock moves on [stepMillis] per poll, so the app's delays on
 * the main thread (Robolectric's paused looper does not advance by itself) come due.
 */
fun ComposeTestRule.waitLooping(timeoutMillis: Long = 15_000, stepMillis: Long = 100, condition: () -> Boolean) =
    waitUntil(timeoutMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
        condition()
    }

/** waitForText, with the main looper's clock moving on. */
fun ComposeTestRule.waitLoopingForText(text: String, timeoutMillis: Long = 15_000) = waitLooping(timeoutMillis) {
    onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
}

/**
 * What a host's own app does on going live, for a host in another app: the stream on the backend
 * (POST streams/stream-io with its session) and its Firebase entry and first chat message through
 * the app's Firebase repository. Returns the stream id.
 */
fun hostStartsStream(hostId: Long, name: String, title: String = "Evening live"): String = runBlocking {
    val data = apiAs(hostId, "POST", "streams/stream-io", """{"streamType":"single","title":"$title","status":"live","tags":["Chat"]}""")
    val streamId = data.getAsJsonObject("data")["streamId"].asString
    val firebase = StreamFirebaseRepositoryImpl()
    firebase.uploadStream(FirebaseStreamData(streamId = streamId, userId = hostId, username = name.lowercase(), name = name, joinedAt = Instant.now().toString()))
    firebase.sendMessageToLiveStream(streamId, FirebaseInStreamChatMessage(chatId = streamId, senderId = hostId, senderName = name, content = "Stream started"), true)
    streamId
}

/** The host's own video client creates the livestream call, joins it and takes it live. */
fun Context.hostGoesLiveOnVideo(
    hostId: Long, name: String, streamId: String, client: StreamVideo = videoClientOf(hostId, name),
): Call = runBlocking {
    val call = client.call("livestream", streamId)
    check(call.join(create = true, CreateCallOptions(members = listOf(MemberRequest(hostId.toString(), "host")))) is Result.Success)
    check(call.goLive() is Result.Success)
    call
}

/** The host's own app ends the stream: the video call, then the backend stream. */
fun hostEndsStream(hostId: Long, call: Call) = runBlocking {
    call.end()
    apiAs(hostId, "PATCH", "streams/${call.id}?reason=ended_from_device")
}

/** A creator's own app is online for calls: its card on the dialing screen and its presence. */
fun creatorIsOnline(creatorId: Long, name: String, ratePerMin: Int) = runBlocking {
    val presence = PresenceFirebaseRepositoryImpl()
    presence.pushPresenceUser(
        PresenceUser(id = creatorId, name = name, useReceiverBalance = true, balance = "0", ratePerMin = ratePerMin, isOnline = true)
    )
    presence.setUserOnline(creatorId.toString())
}

/** Camera and microphone, which the call buttons ask for before dialing. */
fun grantCallPermissions() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
    .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)

/**
 * What a caller's own app does to call a creator: POST streams/call/initiate/stream-io with its
 * session, then the app's createAndRingCall on the caller's own video client. Returns the call.
 */
fun callerRingsCreator(callerClient: StreamVideo, callerId: Long, callerName: String, creatorId: Long, creatorName: String, ratePerMin: Int): Call = runBlocking {
    val callId = apiAs(callerId, "POST", "streams/call/initiate/stream-io", """{"callerId":$callerId,"receiverId":$creatorId}""")
        .getAsJsonObject("data")["callId"].asString
    createAndRingCall(
        callerClient, "default", callId, listOf(callerId.toString(), creatorId.toString()),
        mapOf(
            "caller" to mapOf("id" to callerId, "name" to callerName, "username" to callerName.lowercase(), "avatar" to ""),
            "receiver" to mapOf("id" to creatorId, "name" to creatorName, "username" to creatorName.lowercase(), "avatar" to ""),
            "billing" to mapOf("ratePerMinute" to ratePerMin, "useReceiverBalance" to false, "receiverUseReceiverBalance" to true, "callerIsHost" to false),
            "chat" to mapOf("chatId" to "${callerId}_$creatorId", "conversationType" to "private_call"),
        )
    ).also { check(it.join() is Result.Success) }
}
