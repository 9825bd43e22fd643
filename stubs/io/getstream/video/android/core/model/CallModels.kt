// Stand-in for the Stream Video SDK's small call models: reject reasons, preferred video resolution, video track.
package io.getstream.video.android.core.model

/** Why a ringing call is rejected. */
sealed class RejectReason {
    data object Busy : RejectReason()
    data object Cancel : RejectReason()
    data object Decline : RejectReason()
}

/** The resolution a client would like to receive remote video in. */
data class PreferredVideoResolution(val width: Int, val height: Int)

/** A participant's published video track (this stand-in carries no frames). */
data class VideoTrack(val streamId: String)
