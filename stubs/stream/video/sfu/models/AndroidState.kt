// Stand-in for the Stream Video SFU protocol's Wire-generated message stream.video.sfu.models.AndroidState (no field is read here).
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
 * Unlike the generated SFU message, this stub declares no fields, so equals, hashCode and toString
 * cover only the unknown bytes.
 */
public class AndroidState(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AndroidState, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AndroidState) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "AndroidState{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): AndroidState = AndroidState(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AndroidState> = object : ProtoAdapter<AndroidState>(
      FieldEncoding.LENGTH_DELIMITED, 
      AndroidState::class, 
      "type.googleapis.com/stream.video.sfu.models.AndroidState", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/models/models.proto"
    ) {
      public override fun encodedSize(`value`: AndroidState): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: AndroidState) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: AndroidState) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag goes to unknown fields here, while the generated decoder reads its declared
      // fields into properties.
      public override fun decode(reader: ProtoReader): AndroidState {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return AndroidState(unknownFields = unknownFields)
      }

      public override fun redact(`value`: AndroidState): AndroidState = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
