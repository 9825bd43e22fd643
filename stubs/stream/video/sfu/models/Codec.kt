// Stand-in for the Stream Video SFU protocol's Wire-generated message stream.video.sfu.models.Codec (no field is read here).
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
 * Unlike the generated SFU Codec, this stub has no fields, so equals, hashCode and toString see
 * only unknown bytes.
 */
public class Codec(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Codec, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Codec) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "Codec{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): Codec = Codec(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Codec> = object : ProtoAdapter<Codec>(
      FieldEncoding.LENGTH_DELIMITED, 
      Codec::class, 
      "type.googleapis.com/stream.video.sfu.models.Codec", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/models/models.proto"
    ) {
      public override fun encodedSize(`value`: Codec): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: Codec) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: Codec) {
        writer.writeBytes(value.unknownFields)
      }

      // All tags end up as unknown fields here, while the generated decoder reads its declared
      // fields.
      public override fun decode(reader: ProtoReader): Codec {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return Codec(unknownFields = unknownFields)
      }

      public override fun redact(`value`: Codec): Codec = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
