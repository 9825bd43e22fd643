/*
 * Puts a seeded creator live through hostLive, then plays the other side as another app would,
 * with a repository call or a backend seed. hostLive launches the main activity, goes live, opens
 * the broadcast activity from the returned intent, and waits until its view model is ready. Each
 * test checks the effects in Firestore, the Realtime Database and the broadcast's state. It covers
 * an invitation sent from the invite sheet, invitations declined and accepted into a stream group,
 * a viewer blocked from chat, and the mic and camera toggled. Names are made unique because
 * streams from earlier tests stay live on the shared backend.
 */
package app.welronex.jobs.live

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.core.content.IntentCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.welronex.MainActivity
import app.welronex.data.repository.firebase.StreamFirebaseRepositoryImpl
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastActivity
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastEvent
import app.welronex.feature.golive.ui.live_stream_broadcast.LiveStreamBroadcastViewModel
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import app.welronex.model.remote.firebase.FirebaseInviteReceived
import app.welronex.model.remote.firebase.FirebaseInviteSent
import app.welronex.model.remote.firebase.FirebaseLiveStreamViewer
import app.welronex.model.remote.firebase.FirebaseStreamGroup
import app.welronex.model.remote.stream.response.StartStreamData
import app.welronex.testing.FreshInstall
import app.welronex.testing.FreshVideo
import app.welronex.testing.goLiveFromForYou
import app.welronex.testing.host.AppTestRunner
import app.welronex.testing.host.BackendHost
import app.welronex.testing.hostStartsStream
import app.welronex.testing.screenTexts
import app.welronex.testing.storeSession
import app.welronex.testing.uniqueName
import app.welronex.testing.waitForVideoClient
import app.welronex.testing.waitLooping
import app.welronex.testing.waitLoopingForText
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** What a live host does besides talking: invitations sent and answered, a viewer blocked, settings changed. */
@RunWith(AppTestRunner::class)
class HostControlsTest {
    @get:Rule(order = 0)
    val fresh = FreshInstall()

    @get:Rule(order = 1)
    val video = FreshVideo()

    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = BackendHost.server
    /**
     * A getter, so each access asks for the named instance again instead of keeping one in a
     * field; the database below works the same way.
     */
    private val firestore get() = FirebaseFirestore.getInstance("production")
    private val database get() = FirebaseDatabase.getInstance("https://demo-rtdb.firebasedatabase.example/")

    /**
     * onActivity runs its block on the main thread before returning, so the captured view model is
     * set when !! reads it.
     */
    private fun ActivityScenario<LiveStreamBroadcastActivity>.viewModel(): LiveStreamBroadcastViewModel {
        var vm: LiveStreamBroadcastViewModel? = null
        onActivity { vm = it.viewModel }
        return vm!!
    }

    /** Signs [host] in, goes live from the For You home and runs [block] on the open broadcast. */
    private fun hostLive(host: Long, block: (ActivityScenario<LiveStreamBroadcastActivity>, String) -> Unit) {
        context.storeSession(host)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForVideoClient()
            val intent = compose.goLiveFromForYou(host)
            val streamId = IntentCompat.getParcelableExtra(intent, LiveStreamBroadcastActivity.STREAM_DATA, StartStreamData::class.java)!!.streamId!!
            ActivityScenario.launch<LiveStreamBroadcastActivity>(intent).use { broadcast ->
                val vm = broadcast.viewModel()
                // The broadcast fills its state asynchronously. The tests start only once the call
                // exists, the Firebase stream data carries this stream id, and the current user is
                // loaded, because later steps read all three.
                compose.waitLooping {
                    vm.state.value.let { it.call != null && it.firebaseStreamData?.streamId == streamId && it.currentUser != null }
                }
                block(broadcast, streamId)
            }
        }
    }

    /**
     * An invitation is stored under the invited stream's document and keyed by the inviting
     * stream's id: inviteRequests/{guest}/inviteReceived/{host}.
     */
    private fun invite(guestStreamId: String, hostStreamId: String) = firestore.collection("inviteRequests")
        .document(guestStreamId).collection("inviteReceived").document(hostStreamId)

    @Test
    fun theHostPicksALiveStreamInTheInviteSheetAndItsHostIsInvited() {
        val host = server.seedUser(username = uniqueName("hema"), name = "Hema", creator = true, ratePerMin = 40)
        // Streams of earlier tests stay live on the backend: this one's name is its own.
        val guestName = uniqueName("Tara")
        val guest = server.seedUser(username = guestName.lowercase(), name = guestName, creator = true, ratePerMin = 40)
        hostLive(host) { _, streamId ->
            val guestStreamId = hostStartsStream(guest, guestName)

            // Opens the invite sheet, whose title "Send invitation" marks it as open.
            compose.onNodeWithText("Invite").performClick()
            compose.waitLoopingForText("Send invitation")
            // The sheet's cell, not the For You grid's (whose cells are labelled Live) behind it.
            val cell = hasText(guestName) and !hasText("Live")
            // The cell appears only after the sheet has loaded live streams, so it is awaited
            // before the click.
            compose.waitLooping { compose.onAllNodes(cell).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(cell).performClick()
            compose.waitLoopingForText("Continue")
            compose.onNodeWithText("Continue").performClick()

            // The invitation is written under the guest's stream. It is read back to check the
            // sender's id, the name and the pending status.
            compose.waitLooping { invite(guestStreamId, streamId).get().result.exists() }
            val sent = invite(guestStreamId, streamId).get().result.toObject(FirebaseInviteReceived::class.java)!!
            assertEquals(host, sent.hostUserId)
            assertEquals("Hema", sent.hostName)
            assertEquals("pending", sent.status)
            // Sending closes the sheet, so its title leaves the screen.
            compose.waitLooping { compose.onAllNodes(hasText("Send invitation")).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun anInvitationDeclinedIsDroppedAndOneAcceptedJoinsBothStreamsInAGroup() {
        val host = server.seedUser(username = uniqueName("indu"), name = "Indu", creator = true, ratePerMin = 40)
        val bela = server.seedUser(username = uniqueName("bela"), name = "Bela", creator = true, ratePerMin = 40)
        val chandra = server.seedUser(username = uniqueName("chandra"), name = "Chandra", creator = true, ratePerMin = 40)
        hostLive(host) { broadcast, streamId ->
            val vm = broadcast.viewModel()
            // Another live host's app invites this stream.
            fun invitedBy(userId: Long, name: String): String {
                // Each inviting host goes live first. Then the invitation is written as that
                // host's app would, pairing their stream with this one.
                val theirStream = hostStartsStream(userId, name)
                val sent = runBlocking {
                    StreamFirebaseRepositoryImpl().sendInviteRequest(
                        FirebaseInviteReceived(hostStreamId = theirStream, hostUserId = userId, hostName = name),
                        FirebaseInviteSent(guestStreamId = streamId, guestUserId = host, guestName = "Indu"),
                    )
                }
                // sendInviteRequest returns a Result, whose toString becomes the failure message
                // if it did not succeed.
                assertTrue(sent.toString(), sent.isSuccess)
                return theirStream
            }

            val belaStream = invitedBy(bela, "Bela")
            // The banner shows the invitation (earlier tests' streams named Bela may be on the For You grid behind).
            compose.waitLooping { vm.state.value.invitationReceived?.hostStreamId == belaStream }
            // "Bonus diamonds" is banner text. It is awaited only after the view model holds this
            // invitation, so an older banner cannot satisfy it.
            compose.waitLoopingForText("Bonus diamonds")
            // Declines through the view model event with this stream's id.
            vm.onEvent(LiveStreamBroadcastEvent.OnDenyJoinRequestClick(streamId))
            // Declining deletes the invitation document under this stream.
            compose.waitLooping { !invite(streamId, belaStream).get().result.exists() }
            // The banner text is matched as a substring in the unmerged tree, so its absence there
            // means the banner is gone.
            compose.waitLooping { compose.onAllNodes(hasText("Bonus diamonds", substring = true), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }

            val chandraStream = invitedBy(chandra, "Chandra")
            compose.waitLooping { vm.state.value.invitationReceived?.hostStreamId == chandraStream }
            compose.waitLoopingForText("Bonus diamonds")
            val invitation = vm.state.value.invitationReceived!!
            assertEquals("Chandra", invitation.hostName)
            // Accepting passes the invitation as received, so the group can be built from both
            // streams.
            vm.onEvent(LiveStreamBroadcastEvent.OnAcceptJoinRequestClick(streamId, invitation))

            // Finds a group by its participantIds array containing this stream. firstOrNull yields
            // null until one is written.
            fun group() = firestore.collection("streamGroups").whereArrayContains("participantIds", streamId)
                .get().result.documents.firstOrNull()?.toObject(FirebaseStreamGroup::class.java)
            // Accepting creates the group and deletes the invitation, so both are awaited in one
            // condition.
            compose.waitLooping { group() != null && !invite(streamId, chandraStream).get().result.exists() }
            val group = group()!!
            // The group holds exactly two streams, the inviter's and this one, and every
            // participant is active.
            assertEquals(setOf(chandraStream, streamId), group.participantIds.toSet())
            assertTrue(group.participants.all { it.active })
            // This stream joins with its own avatar, not its name.
            assertEquals(vm.state.value.firebaseStreamData!!.avatar, group.participants.single { it.streamId == streamId }.avatar)
            // This stream's liveStreams document links back to the group through its groupId
            // field.
            assertEquals(group.id, firestore.collection("liveStreams").document(streamId).get().result.get("groupId"))
            // The broadcast follows its group: the guest's stream joins its participants.
            compose.waitLooping { vm.state.value.participantList.any { it.streamId == chandraStream } }
            // Prints the screen texts to the test output; it asserts nothing.
            println("Screen texts (in a group): ${compose.screenTexts()}")
        }
    }

    @Test
    fun theHostLongPressesAViewersMessageAndBlocksThemFromTheChat() {
        val host = server.seedUser(username = uniqueName("jaya"), name = "Jaya", creator = true, ratePerMin = 40)
        val viewer = server.seedUser(username = uniqueName("vikram"), name = "Vikram")
        hostLive(host) { _, streamId ->
            // The viewer's app joins the stream's viewers and writes in its chat.
            runBlocking {
                val firebase = StreamFirebaseRepositoryImpl()
                // The viewer joins the stream's viewers before writing. The message's chatId is
                // the stream id.
                firebase.addViewerToStream(streamId, FirebaseLiveStreamViewer(viewer, "Vikram"))
                firebase.sendMessageToLiveStream(streamId, FirebaseInStreamChatMessage(chatId = streamId, senderId = viewer, senderName = "Vikram", content = "Hi Jaya"), false)
            }
            // The message reaches the host's chat through Firebase.
            compose.waitLoopingForText("Hi Jaya")

            // A long press on the message text in the unmerged tree opens the dialog that names
            // its sender.
            compose.onNodeWithText("Hi Jaya", useUnmergedTree = true).performTouchInput { longClick() }
            compose.waitLoopingForText("Mute Vikram?")
            compose.onNodeWithText("Block").performClick()

            // Blocking is stored as isFrozen on the viewer's entry under this stream in the
            // Realtime Database.
            val frozen = database.getReference("liveStreamsViewers/$streamId/$viewer/isFrozen")
            // The value is read as a Boolean, so only true ends the wait; null or false keep
            // polling.
            compose.waitLooping { frozen.get().result.getValue(Boolean::class.java) == true }
            compose.waitLoopingForText("User has been blocked from chat")
            // The dialog closes once the block is done.
            compose.waitLooping { compose.onAllNodes(hasText("Mute Vikram?")).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun theHostMutesTheMicAndTurnsTheCameraOffAndOnFromTheMoreSheet() {
        val host = server.seedUser(username = uniqueName("kavya"), name = "Kavya", creator = true, ratePerMin = 40)
        hostLive(host) { broadcast, _ ->
            val vm = broadcast.viewModel()
            // Call settings live under the host's id. cameraAndMic returns both flags as nullable
            // Booleans, null while a flag is unset.
            val callSettings = database.getReference("callSettings").child(host.toString())
            fun cameraAndMic(): Pair<Boolean?, Boolean?> = callSettings.get().result.let {
                it.child("isCameraOn").getValue(Boolean::class.java) to it.child("isMicOn").getValue(Boolean::class.java)
            }

            compose.onNodeWithText("More").performClick()
            compose.waitLoopingForText("Settings")
            // The mic tap leaves the camera on and turns the mic off, giving (true, false), and
            // the view model marks the mic muted.
            compose.onNodeWithContentDescription("mic").performClick()
            compose.waitLooping { cameraAndMic() == (true to false) }
            assertTrue(vm.state.value.streamSettings.isMicMuted)

            compose.onNodeWithContentDescription("video").performClick()
            // Camera off while the mic stays muted gives (false, false), and the broadcast shows
            // the camera-off notice.
            compose.waitLooping { cameraAndMic() == (false to false) }
            compose.waitLoopingForText("Your camera is off")

            // A second tap turns the camera back on with the mic still muted, giving (true,
            // false), and the notice goes.
            compose.onNodeWithContentDescription("video").performClick()
            compose.waitLooping { cameraAndMic() == (true to false) }
            compose.waitLooping { compose.onAllNodes(hasText("Your camera is off"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
        }
    }
}
