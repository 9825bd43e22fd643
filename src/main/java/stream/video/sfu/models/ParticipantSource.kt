/*
 * Maps each integer code of a participant's traffic source to an enum constant and provides a
 * proto3 EnumAdapter that reads and writes these values. The adapter looks codes up through
 * fromValue and uses PARTICIPANT_SOURCE_WEBRTC_UNSPECIFIED (code 0) as its identity value.
 */
package stream.video.sfu.models

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * The source of the participant traffic
 */
public enum class ParticipantSource(
  override val `value`: Int,
) : WireEnum {
  PARTICIPANT_SOURCE_WEBRTC_UNSPECIFIED(0),
  PARTICIPANT_SOURCE_RTMP(1),
  PARTICIPANT_SOURCE_WHIP(2),
  PARTICIPANT_SOURCE_SIP(3),
  PARTICIPANT_SOURCE_RTSP(4),
  PARTICIPANT_SOURCE_SRT(5),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ParticipantSource> = object : EnumAdapter<ParticipantSource>(
      ParticipantSource::class,
      Syntax.PROTO_3,
      PARTICIPANT_SOURCE_WEBRTC_UNSPECIFIED
    ) {
      public override fun fromValue(`value`: Int): ParticipantSource? = ParticipantSource.fromValue(value)
    }

    /**
     * Codes outside 0 to 5, such as 6 or -1, return null instead of throwing, so callers have to
     * handle an unknown source.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): ParticipantSource? = when (value) {
      0 -> PARTICIPANT_SOURCE_WEBRTC_UNSPECIFIED
      1 -> PARTICIPANT_SOURCE_RTMP
      2 -> PARTICIPANT_SOURCE_WHIP
      3 -> PARTICIPANT_SOURCE_SIP
      4 -> PARTICIPANT_SOURCE_RTSP
      5 -> PARTICIPANT_SOURCE_SRT
      else -> null
    }
  }
}
