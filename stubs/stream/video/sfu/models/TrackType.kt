// Stand-in for the Stream Video SFU protocol's Wire-generated enum stream.video.sfu.models.TrackType.
package stream.video.sfu.models

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Only value 0 exists here, so fromValue gives null for the other track types the SFU enum
 * defines.
 */
public enum class TrackType(
  override val `value`: Int,
) : WireEnum {
  TRACK_TYPE_UNSPECIFIED(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TrackType> = object : EnumAdapter<TrackType>(
      TrackType::class,
      Syntax.PROTO_3,
      TRACK_TYPE_UNSPECIFIED
    ) {
      public override fun fromValue(`value`: Int): TrackType? = TrackType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): TrackType? = when (value) {
      0 -> TRACK_TYPE_UNSPECIFIED
      else -> null
    }
  }
}
