// Stand-in for the Stream Video SFU protocol's Wire-generated message stream.video.sfu.models.AppleState (no field is read here).
package stream.video.sfu.models

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * This stub declares none of the generated message's fields, so equality, hashing and toString
 * depend only on the unknown bytes.
 */
public class AppleState(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AppleState, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AppleState) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "AppleState{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): AppleState = AppleState(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AppleState> = object : ProtoAdapter<AppleState>(
      FieldEncoding.LENGTH_DELIMITED, 
      AppleState::class, 
      "type.googleapis.com/stream.video.sfu.models.AppleState", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/models/models.proto"
    ) {
      public override fun encodedSize(`value`: AppleState): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: AppleState) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: AppleState) {
        writer.writeBytes(value.unknownFields)
      }

      // Here each tag is kept as an unknown field, while the generated decoder reads its declared
      // fields into properties.
      public override fun decode(reader: ProtoReader): AppleState {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return AppleState(unknownFields = unknownFields)
      }

      public override fun redact(`value`: AppleState): AppleState = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
