// Stand-in for the Stream Video SFU protocol's Wire-generated message stream.video.sfu.models.InputDevices (no field is read here).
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
 * This stub declares none of the generated message's fields, so equality, hashing and toString use
 * only the unknown bytes.
 */
public class InputDevices(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<InputDevices, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InputDevices) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = "InputDevices{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): InputDevices = InputDevices(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<InputDevices> = object : ProtoAdapter<InputDevices>(
      FieldEncoding.LENGTH_DELIMITED, 
      InputDevices::class, 
      "type.googleapis.com/stream.video.sfu.models.InputDevices", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/models/models.proto"
    ) {
      public override fun encodedSize(`value`: InputDevices): Int = value.unknownFields.size

      public override fun encode(writer: ProtoWriter, `value`: InputDevices) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: InputDevices) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag is kept as an unknown field here, while the generated decoder reads its declared
      // fields into properties.
      public override fun decode(reader: ProtoReader): InputDevices {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return InputDevices(unknownFields = unknownFields)
      }

      public override fun redact(`value`: InputDevices): InputDevices = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
