/*
 * RTMPIngress holds proto3 metadata about an RTMP ingest stream: frame width and height, frame
 * rate, the software, version and encoder strings, and the remote address, plus any bytes the
 * schema does not recognize. The companion ADAPTER converts instances to and from protobuf wire
 * bytes. encodedSize and both encode overloads skip every field equal to its default. decode
 * starts from those same defaults, so an omitted field reads back as zero or empty. Instances are
 * immutable: copy makes changed variants, and equals, hashCode and toString cover the seven
 * fields.
 */
package stream.video.sfu.models

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every field uses proto3 identity omission: 0, 0.0 and "" are never written, so an all-default
 * instance encodes to only its unknownFields bytes. width and height travel as UINT32 but are held
 * in a signed Int, so a wire value above 2147483647 reads back as a negative number.
 */
public class RTMPIngress(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val width: Int = 0,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val height: Int = 0,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    jsonName = "frameRate",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val frame_rate: Double = 0.0,
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val software: String = "",
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val version: String = "",
  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val encoder: String = "",
  @WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "remoteAddr",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val remote_addr: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RTMPIngress, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and throws on any call, so new values must come from the
   * constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Checks unknownFields first, then each field in tag order, and returns at the first mismatch.
   * Two messages that differ only in unrecognized bytes are therefore unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RTMPIngress) return false
    if (unknownFields != other.unknownFields) return false
    if (width != other.width) return false
    if (height != other.height) return false
    if (frame_rate != other.frame_rate) return false
    if (software != other.software) return false
    if (version != other.version) return false
    if (encoder != other.encoder) return false
    if (remote_addr != other.remote_addr) return false
    return true
  }

  /**
   * The inherited hashCode field caches the result, and 0 means "not yet computed". If the
   * combined hash happens to be 0, it is recomputed on every call. The multiplier 37 chains the
   * fields in tag order.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + width.hashCode()
      result = result * 37 + height.hashCode()
      result = result * 37 + frame_rate.hashCode()
      result = result * 37 + software.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + encoder.hashCode()
      result = result * 37 + remote_addr.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * String fields pass through sanitize before printing, while numbers print as they are.
   * unknownFields is left out, so two unequal instances can print identically.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """width=$width"""
    result += """height=$height"""
    result += """frame_rate=$frame_rate"""
    result += """software=${sanitize(software)}"""
    result += """version=${sanitize(version)}"""
    result += """encoder=${sanitize(encoder)}"""
    result += """remote_addr=${sanitize(remote_addr)}"""
    return result.joinToString(prefix = "RTMPIngress{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields defaults to the current bytes, so a copy keeps unrecognized data when
   * re-encoded. redact relies on this by overriding only that argument.
   */
  public fun copy(
    width: Int = this.width,
    height: Int = this.height,
    frame_rate: Double = this.frame_rate,
    software: String = this.software,
    version: String = this.version,
    encoder: String = this.encoder,
    remote_addr: String = this.remote_addr,
    unknownFields: ByteString = this.unknownFields,
  ): RTMPIngress = RTMPIngress(width, height, frame_rate, software, version, encoder, remote_addr,
      unknownFields)

  public companion object {
    // The Message constructor receives this adapter, so every instance shares it. JvmField exposes
    // it to Java as a plain static field.
    @JvmField
    public val ADAPTER: ProtoAdapter<RTMPIngress> = object : ProtoAdapter<RTMPIngress>(
      FieldEncoding.LENGTH_DELIMITED, 
      RTMPIngress::class, 
      "type.googleapis.com/stream.video.sfu.models.RTMPIngress", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/models/models.proto"
    ) {
      // Must equal the byte count that encode writes, so it applies the same default checks.
      // Example: with only width = 1280 set, the key for tag 1 takes 1 byte and the varint for
      // 1280 takes 2 bytes, giving 3 plus the length of unknownFields.
      public override fun encodedSize(`value`: RTMPIngress): Int {
        var size = value.unknownFields.size
        if (value.width != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.width)
        if (value.height != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.height)
        if (value.frame_rate != 0.0) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3,
            value.frame_rate)
        if (value.software != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.software)
        if (value.version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.version)
        if (value.encoder != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.encoder)
        if (value.remote_addr != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
            value.remote_addr)
        return size
      }

      // Writes fields in ascending tag order and appends unknownFields last.
      public override fun encode(writer: ProtoWriter, `value`: RTMPIngress): Unit {
        if (value.width != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.width)
        if (value.height != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height)
        if (value.frame_rate != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.frame_rate)
        if (value.software != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.software)
        if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.version)
        if (value.encoder != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.encoder)
        if (value.remote_addr != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.remote_addr)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards:
      // unknownFields first, then tags 7 down to 1. The final bytes come out in the same order as
      // the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: RTMPIngress): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.remote_addr != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.remote_addr)
        if (value.encoder != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.encoder)
        if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.version)
        if (value.software != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.software)
        if (value.frame_rate != 0.0) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.frame_rate)
        if (value.height != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height)
        if (value.width != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.width)
      }

      // Each local starts at its default, so a tag that never appears leaves the zero or empty
      // value. If a tag repeats, the later value overwrites the earlier one.
      public override fun decode(reader: ProtoReader): RTMPIngress {
        var width: Int = 0
        var height: Int = 0
        var frame_rate: Double = 0.0
        var software: String = ""
        var version: String = ""
        var encoder: String = ""
        var remote_addr: String = ""
        // forEachTag collects the bytes consumed by readUnknownField and returns them, so
        // unrecognized tags survive into unknownFields and are written back out on encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> width = ProtoAdapter.UINT32.decode(reader)
            2 -> height = ProtoAdapter.UINT32.decode(reader)
            3 -> frame_rate = ProtoAdapter.DOUBLE.decode(reader)
            4 -> software = ProtoAdapter.STRING.decode(reader)
            5 -> version = ProtoAdapter.STRING.decode(reader)
            6 -> encoder = ProtoAdapter.STRING.decode(reader)
            7 -> remote_addr = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RTMPIngress(
          width = width,
          height = height,
          frame_rate = frame_rate,
          software = software,
          version = version,
          encoder = encoder,
          remote_addr = remote_addr,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields. All seven declared fields, remote_addr included, are kept
      // unchanged because none is marked for redaction.
      public override fun redact(`value`: RTMPIngress): RTMPIngress = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
