/*
 * Maps the two peer type codes (0 for publisher, 1 for subscriber) to enum constants and provides
 * a proto3 EnumAdapter that looks codes up through fromValue and uses the publisher constant as
 * its default.
 */
package stream.video.sfu.models

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * The type of peer
 */
public enum class PeerType(
  override val `value`: Int,
) : WireEnum {
  PEER_TYPE_PUBLISHER_UNSPECIFIED(0),
  PEER_TYPE_SUBSCRIBER(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeerType> = object : EnumAdapter<PeerType>(
      PeerType::class,
      Syntax.PROTO_3,
      PEER_TYPE_PUBLISHER_UNSPECIFIED
    ) {
      public override fun fromValue(`value`: Int): PeerType? = PeerType.fromValue(value)
    }

    /**
     * Any other code, such as 2, returns null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): PeerType? = when (value) {
      0 -> PEER_TYPE_PUBLISHER_UNSPECIFIED
      1 -> PEER_TYPE_SUBSCRIBER
      else -> null
    }
  }
}
