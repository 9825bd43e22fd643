// Stand-in for the Stream Video SFU protocol's Wire-generated message stream.video.sfu.signal.Telemetry (no field is read here).
package stream.video.sfu.signal

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * This stub declares none of the generated message's fields, so equality, hashing and toString use
 * only the unknown bytes.
 */
public class Telemetry(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Telemetry, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Telemetry) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "Telemetry{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): Telemetry = Telemetry(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Telemetry> = object : ProtoAdapter<Telemetry>(
      FieldEncoding.LENGTH_DELIMITED, 
      Telemetry::class, 
      "type.googleapis.com/stream.video.sfu.signal.Telemetry", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/signal_rpc/signal.proto"
    ) {
      public override fun encodedSize(`value`: Telemetry): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: Telemetry) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: Telemetry) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag goes to unknown fields here, while the generated decoder reads its declared
      // fields into properties.
      public override fun decode(reader: ProtoReader): Telemetry {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return Telemetry(unknownFields = unknownFields)
      }

      public override fun redact(`value`: Telemetry): Telemetry = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
