package app.welronex.composeui.components.privatecall

import io.getstream.result.Result
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.StreamVideo

/**
 * Creates the call type:id with memberIds and customData and rings every other member. A failed
 * create is thrown, so the caller's catch reports it.
 */
suspend fun StreamVideo.createAndRingCall(
    type: String,
    id: String,
    memberIds: List<String>,
    customData: Map<String, Any?>
): Call {
    val call = call(type, id)
    val result = call.create(memberIds = memberIds, custom = customData, ring = true)
    if (result is Result.Failure) throw IllegalStateException("Could not ring call ${call.cid}: ${result.value.message}")
    return call
}

/** [StreamVideo.createAndRingCall] with the client passed in. */
@JvmName("createAndRingCallWith")
suspend fun createAndRingCall(
    streamVideo: StreamVideo,
    type: String,
    id: String,
    memberIds: List<String>,
    custom: Map<String, Any?>
): Call = streamVideo.createAndRingCall(type, id, memberIds, custom)
