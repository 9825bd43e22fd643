/*
 * Holds per-track performance figures as an immutable proto3 message and converts it to and from
 * protobuf bytes through its companion ADAPTER. encodedSize and both encode methods skip the same
 * default-valued fields, so the size computed beforehand matches the bytes actually written.
 * decode starts every field at that same default, so an omitted field reads back as zero,
 * UNSPECIFIED or null. Tags that decode does not recognise are kept in unknownFields, which is
 * carried through equals, hashCode, copy and encoding but cleared by redact.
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
import okio.ByteString

/**
 * Performance stats for a track
 */
public class PerformanceStats(
  @field:WireField(
    tag = 1,
    adapter = "stream.video.sfu.models.TrackType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "trackType",
  )
  public val track_type: TrackType = TrackType.TRACK_TYPE_UNSPECIFIED,
  @field:WireField(
    tag = 2,
    adapter = "stream.video.sfu.models.Codec#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val codec: Codec? = null,
  /**
   * average frame time in milliseconds
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "avgFrameTimeMs",
  )
  public val avg_frame_time_ms: Float = 0f,
  /**
   * average frames per second
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "avgFps",
  )
  public val avg_fps: Float = 0f,
  /**
   * video dimensions
   */
  @field:WireField(
    tag = 5,
    adapter = "stream.video.sfu.models.VideoDimension#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "videoDimension",
  )
  public val video_dimension: VideoDimension? = null,
  /**
   * target bitrate
   */
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "targetBitrate",
  )
  public val target_bitrate: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PerformanceStats, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers and always throws AssertionError; use copy to make a changed
   * instance instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PerformanceStats) return false
    // Two messages with the same known fields but different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (track_type != other.track_type) return false
    if (codec != other.codec) return false
    if (avg_frame_time_ms != other.avg_frame_time_ms) return false
    if (avg_fps != other.avg_fps) return false
    if (video_dimension != other.video_dimension) return false
    if (target_bitrate != other.target_bitrate) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    // A value of 0 means the hash is not yet computed, so it is built once and cached in
    // super.hashCode; a hash that really works out to 0 is rebuilt on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, so a running
      // value of 2 and a field hash of 5 give 2 * 37 + 5 = 79.
      result = result * 37 + track_type.hashCode()
      result = result * 37 + (codec?.hashCode() ?: 0)
      result = result * 37 + avg_frame_time_ms.hashCode()
      result = result * 37 + avg_fps.hashCode()
      result = result * 37 + (video_dimension?.hashCode() ?: 0)
      result = result * 37 + target_bitrate.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Null message fields are left out of the text, but scalar fields appear even when they hold
   * their default.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """track_type=$track_type"""
    if (codec != null) result += """codec=$codec"""
    result += """avg_frame_time_ms=$avg_frame_time_ms"""
    result += """avg_fps=$avg_fps"""
    if (video_dimension != null) result += """video_dimension=$video_dimension"""
    result += """target_bitrate=$target_bitrate"""
    return result.joinToString(prefix = "PerformanceStats{", separator = ", ", postfix = "}")
  }

  /**
   * Unless a new value is passed, the result keeps this instance's unknownFields.
   */
  public fun copy(
    track_type: TrackType = this.track_type,
    codec: Codec? = this.codec,
    avg_frame_time_ms: Float = this.avg_frame_time_ms,
    avg_fps: Float = this.avg_fps,
    video_dimension: VideoDimension? = this.video_dimension,
    target_bitrate: Int = this.target_bitrate,
    unknownFields: ByteString = this.unknownFields,
  ): PerformanceStats = PerformanceStats(track_type, codec, avg_frame_time_ms, avg_fps,
      video_dimension, target_bitrate, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PerformanceStats> = object : ProtoAdapter<PerformanceStats>(
      FieldEncoding.LENGTH_DELIMITED, 
      PerformanceStats::class, 
      "type.googleapis.com/stream.video.sfu.models.PerformanceStats", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/models/models.proto"
    ) {
      // Starts from the size of the raw unknown bytes and adds only the fields that encode will
      // write, because the two must agree exactly.
      public override fun encodedSize(`value`: PerformanceStats): Int {
        var size = value.unknownFields.size
        if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED) size +=
            TrackType.ADAPTER.encodedSizeWithTag(1, value.track_type)
        if (value.codec != null) size += Codec.ADAPTER.encodedSizeWithTag(2, value.codec)
        // equals() treats -0f as different from 0f, so -0f counts as set and is written. A float
        // field always costs 5 bytes: one tag byte plus four fixed bytes.
        if (!value.avg_frame_time_ms.equals(0f)) size +=
            ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.avg_frame_time_ms)
        if (!value.avg_fps.equals(0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.avg_fps)
        if (value.video_dimension != null) size +=
            VideoDimension.ADAPTER.encodedSizeWithTag(5, value.video_dimension)
        // For example, 1500 adds 3 bytes (a tag byte plus a two-byte varint), 0 adds nothing, and
        // any negative value takes a ten-byte varint.
        if (value.target_bitrate != 0) size +=
            ProtoAdapter.INT32.encodedSizeWithTag(6, value.target_bitrate)
        return size
      }

      // Writes the fields in ascending tag order and appends the unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: PerformanceStats) {
        if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED)
            TrackType.ADAPTER.encodeWithTag(writer, 1, value.track_type)
        if (value.codec != null) Codec.ADAPTER.encodeWithTag(writer, 2, value.codec)
        if (!value.avg_frame_time_ms.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3,
            value.avg_frame_time_ms)
        if (!value.avg_fps.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.avg_fps)
        if (value.video_dimension != null) VideoDimension.ADAPTER.encodeWithTag(writer, 5,
            value.video_dimension)
        if (value.target_bitrate != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6,
            value.target_bitrate)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from back to front, so these steps run in the
      // opposite order to produce the same byte layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PerformanceStats) {
        writer.writeBytes(value.unknownFields)
        if (value.target_bitrate != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6,
            value.target_bitrate)
        if (value.video_dimension != null) VideoDimension.ADAPTER.encodeWithTag(writer, 5,
            value.video_dimension)
        if (!value.avg_fps.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.avg_fps)
        if (!value.avg_frame_time_ms.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 3,
            value.avg_frame_time_ms)
        if (value.codec != null) Codec.ADAPTER.encodeWithTag(writer, 2, value.codec)
        if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED)
            TrackType.ADAPTER.encodeWithTag(writer, 1, value.track_type)
      }

      public override fun decode(reader: ProtoReader): PerformanceStats {
        var track_type: TrackType = TrackType.TRACK_TYPE_UNSPECIFIED
        var codec: Codec? = null
        var avg_frame_time_ms: Float = 0f
        var avg_fps: Float = 0f
        var video_dimension: VideoDimension? = null
        var target_bitrate: Int = 0
        // forEachTag calls the block once per field on the wire and returns the unknown fields it
        // collects; if a tag appears twice, only its later value is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If the number is not a known TrackType, such as 99, track_type stays UNSPECIFIED and
            // 99 is kept as an unknown varint, so re-encoding still writes it out.
            1 -> try {
              track_type = TrackType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            2 -> codec = Codec.ADAPTER.decode(reader)
            3 -> avg_frame_time_ms = ProtoAdapter.FLOAT.decode(reader)
            4 -> avg_fps = ProtoAdapter.FLOAT.decode(reader)
            5 -> video_dimension = VideoDimension.ADAPTER.decode(reader)
            6 -> target_bitrate = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PerformanceStats(
          track_type = track_type,
          codec = codec,
          avg_frame_time_ms = avg_frame_time_ms,
          avg_fps = avg_fps,
          video_dimension = video_dimension,
          target_bitrate = target_bitrate,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted through their own adapters and unknownFields is dropped,
      // while the scalar fields are copied unchanged.
      public override fun redact(`value`: PerformanceStats): PerformanceStats = value.copy(
        codec = value.codec?.let(Codec.ADAPTER::redact),
        video_dimension = value.video_dimension?.let(VideoDimension.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Sets the Java serialization version identifier for this message class.
    private const val serialVersionUID: Long = 0L
  }
}
