/*
 * Holds one client statistics report as an immutable protobuf message, and converts it to and from
 * proto3 wire bytes. The constructor stores the fields, copies the two lists so they cannot change
 * later, and rejects a report that carries both device states. The companion ADAPTER does all the
 * byte work. Its size, forward-write and reverse-write methods must agree on which fields are
 * present and on the byte layout. Its decode method collects fields in any order and then builds
 * the message through the same constructor, so the same check runs on parsed data. The equals,
 * hashCode, toString, copy and redact methods all cover the same eighteen fields plus the retained
 * unknown bytes.
 */
package stream.video.sfu.signal

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString
import stream.video.sfu.models.AndroidState
import stream.video.sfu.models.AppleState
import stream.video.sfu.models.InputDevices
import stream.video.sfu.models.PerformanceStats
import stream.video.sfu.models.RTMPIngress

/**
 * The label OMIT_IDENTITY means a field left at its proto3 default ("" for strings, null for
 * messages) is never written. A string set to "" therefore decodes back as "", and a reader cannot
 * tell whether the sender left it out. The fields android and apple share the device_state group
 * instead, and at most one of them may be non-null. The fields subscriber_rtc_stats and
 * publisher_rtc_stats are marked deprecated but are still encoded, decoded and compared like any
 * other field. The parameter unknownFields keeps the raw bytes of tags this class does not know,
 * so they survive a decode followed by an encode.
 */
public class SendStatsRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sessionId",
    schemaIndex = 0,
  )
  public val session_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "subscriberStats",
    schemaIndex = 1,
  )
  public val subscriber_stats: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "publisherStats",
    schemaIndex = 2,
  )
  public val publisher_stats: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "webrtcVersion",
    schemaIndex = 3,
  )
  public val webrtc_version: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val sdk: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "sdkVersion",
    schemaIndex = 5,
  )
  public val sdk_version: String = "",
  @field:WireField(
    tag = 7,
    adapter = "stream.video.sfu.models.InputDevices#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "audioDevices",
    schemaIndex = 6,
  )
  public val audio_devices: InputDevices? = null,
  @field:WireField(
    tag = 8,
    adapter = "stream.video.sfu.models.InputDevices#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "videoDevices",
    schemaIndex = 7,
  )
  public val video_devices: InputDevices? = null,
  @field:WireField(
    tag = 9,
    adapter = "stream.video.sfu.models.AndroidState#ADAPTER",
    oneofName = "device_state",
    schemaIndex = 8,
  )
  public val android: AndroidState? = null,
  @field:WireField(
    tag = 10,
    adapter = "stream.video.sfu.models.AppleState#ADAPTER",
    oneofName = "device_state",
    schemaIndex = 9,
  )
  public val apple: AppleState? = null,
  @field:WireField(
    tag = 11,
    adapter = "stream.video.sfu.signal.Telemetry#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  public val telemetry: Telemetry? = null,
  @field:WireField(
    tag = 12,
    adapter = "stream.video.sfu.models.RTMPIngress#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  public val rtmp: RTMPIngress? = null,
  @Deprecated(message = "subscriber_rtc_stats is deprecated")
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "subscriberRtcStats",
    schemaIndex = 12,
  )
  public val subscriber_rtc_stats: String = "",
  @Deprecated(message = "publisher_rtc_stats is deprecated")
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "publisherRtcStats",
    schemaIndex = 13,
  )
  public val publisher_rtc_stats: String = "",
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "rtcStats",
    schemaIndex = 14,
  )
  public val rtc_stats: String = "",
  encode_stats: List<PerformanceStats> = emptyList(),
  decode_stats: List<PerformanceStats> = emptyList(),
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "unifiedSessionId",
    schemaIndex = 17,
  )
  public val unified_session_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendStatsRequest, Nothing>(ADAPTER, unknownFields) {
  // The list constructor parameters are redeclared here as properties so that the stored value is
  // a copy and not the list the caller passed in.
  @field:WireField(
    tag = 16,
    adapter = "stream.video.sfu.models.PerformanceStats#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "encodeStats",
    schemaIndex = 15,
  )
  // Later changes to the caller's list do not reach this property. Each element becomes one tag-16
  // record on the wire, and the list order is kept.
  public val encode_stats: List<PerformanceStats> = immutableCopyOf("encode_stats", encode_stats)

  @field:WireField(
    tag = 17,
    adapter = "stream.video.sfu.models.PerformanceStats#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "decodeStats",
    schemaIndex = 16,
  )
  // Stored as a copy in the same way as encode_stats, and written as repeated tag-17 records.
  public val decode_stats: List<PerformanceStats> = immutableCopyOf("decode_stats", decode_stats)

  // This check runs for every path that builds an instance, including copy, decode and redact.
  // Setting android on a report that already has apple throws IllegalArgumentException. So does
  // decoding bytes that contain both tag 9 and tag 10.
  init {
    require(countNonNull(android, apple) <= 1) {
      "At most one of android, apple may be non-null"
    }
  }

  // The HIDDEN level keeps Kotlin callers from seeing this method. A call through a Java reference
  // or a Message reference still reaches it and always throws, so callers should use copy to
  // derive changed instances.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Unknown bytes are compared first. Two requests with identical known fields are unequal if one
  // kept extra unrecognized tags from decoding. Lists are compared element by element in order.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendStatsRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (session_id != other.session_id) return false
    if (subscriber_stats != other.subscriber_stats) return false
    if (publisher_stats != other.publisher_stats) return false
    if (webrtc_version != other.webrtc_version) return false
    if (sdk != other.sdk) return false
    if (sdk_version != other.sdk_version) return false
    if (audio_devices != other.audio_devices) return false
    if (video_devices != other.video_devices) return false
    if (android != other.android) return false
    if (apple != other.apple) return false
    if (telemetry != other.telemetry) return false
    if (rtmp != other.rtmp) return false
    if (subscriber_rtc_stats != other.subscriber_rtc_stats) return false
    if (publisher_rtc_stats != other.publisher_rtc_stats) return false
    if (rtc_stats != other.rtc_stats) return false
    if (encode_stats != other.encode_stats) return false
    if (decode_stats != other.decode_stats) return false
    if (unified_session_id != other.unified_session_id) return false
    return true
  }

  // The value is cached in the inherited hashCode field, and 0 means "not computed yet". A message
  // whose real hash happens to be 0 is recomputed on every call, which stays correct because the
  // instance never changes.
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      // Each field folds in as result * 37 + fieldHash. For example, a running value of 2 followed
      // by a field hash of 5 gives 79. Null messages add 0, and Int overflow simply wraps.
      result = unknownFields.hashCode()
      result = result * 37 + session_id.hashCode()
      result = result * 37 + subscriber_stats.hashCode()
      result = result * 37 + publisher_stats.hashCode()
      result = result * 37 + webrtc_version.hashCode()
      result = result * 37 + sdk.hashCode()
      result = result * 37 + sdk_version.hashCode()
      result = result * 37 + (audio_devices?.hashCode() ?: 0)
      result = result * 37 + (video_devices?.hashCode() ?: 0)
      result = result * 37 + (android?.hashCode() ?: 0)
      result = result * 37 + (apple?.hashCode() ?: 0)
      result = result * 37 + (telemetry?.hashCode() ?: 0)
      result = result * 37 + (rtmp?.hashCode() ?: 0)
      result = result * 37 + subscriber_rtc_stats.hashCode()
      result = result * 37 + publisher_rtc_stats.hashCode()
      result = result * 37 + rtc_stats.hashCode()
      result = result * 37 + encode_stats.hashCode()
      result = result * 37 + decode_stats.hashCode()
      result = result * 37 + unified_session_id.hashCode()
      // Storing the value is safe because every field is a val and both lists are immutable
      // copies, so the hash never changes.
      hashCode = result
    }
    return result
  }

  // Output looks like SendStatsRequest{session_id=..., sdk=..., ...}.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields always appear, even when empty, and each passes through sanitize first.
    result += """session_id=${sanitize(session_id)}"""
    result += """subscriber_stats=${sanitize(subscriber_stats)}"""
    result += """publisher_stats=${sanitize(publisher_stats)}"""
    result += """webrtc_version=${sanitize(webrtc_version)}"""
    result += """sdk=${sanitize(sdk)}"""
    result += """sdk_version=${sanitize(sdk_version)}"""
    // Nested messages appear only when set, and each uses its own toString.
    if (audio_devices != null) result += """audio_devices=$audio_devices"""
    if (video_devices != null) result += """video_devices=$video_devices"""
    if (android != null) result += """android=$android"""
    if (apple != null) result += """apple=$apple"""
    if (telemetry != null) result += """telemetry=$telemetry"""
    if (rtmp != null) result += """rtmp=$rtmp"""
    result += """subscriber_rtc_stats=${sanitize(subscriber_rtc_stats)}"""
    result += """publisher_rtc_stats=${sanitize(publisher_rtc_stats)}"""
    result += """rtc_stats=${sanitize(rtc_stats)}"""
    // Lists appear only when they hold at least one element.
    if (encode_stats.isNotEmpty()) result += """encode_stats=$encode_stats"""
    if (decode_stats.isNotEmpty()) result += """decode_stats=$decode_stats"""
    result += """unified_session_id=${sanitize(unified_session_id)}"""
    return result.joinToString(prefix = "SendStatsRequest{", separator = ", ", postfix = "}")
  }

  // The result is built through the primary constructor, so the device_state check runs again and
  // the lists are copied again. To replace android with apple, pass android = null together with
  // the new apple value, or the check throws. The unknown bytes are carried over unless you pass a
  // new value.
  public fun copy(
    session_id: String = this.session_id,
    subscriber_stats: String = this.subscriber_stats,
    publisher_stats: String = this.publisher_stats,
    webrtc_version: String = this.webrtc_version,
    sdk: String = this.sdk,
    sdk_version: String = this.sdk_version,
    audio_devices: InputDevices? = this.audio_devices,
    video_devices: InputDevices? = this.video_devices,
    android: AndroidState? = this.android,
    apple: AppleState? = this.apple,
    telemetry: Telemetry? = this.telemetry,
    rtmp: RTMPIngress? = this.rtmp,
    subscriber_rtc_stats: String = this.subscriber_rtc_stats,
    publisher_rtc_stats: String = this.publisher_rtc_stats,
    rtc_stats: String = this.rtc_stats,
    encode_stats: List<PerformanceStats> = this.encode_stats,
    decode_stats: List<PerformanceStats> = this.decode_stats,
    unified_session_id: String = this.unified_session_id,
    unknownFields: ByteString = this.unknownFields,
  ): SendStatsRequest = SendStatsRequest(session_id, subscriber_stats, publisher_stats,
      webrtc_version, sdk, sdk_version, audio_devices, video_devices, android, apple, telemetry,
      rtmp, subscriber_rtc_stats, publisher_rtc_stats, rtc_stats, encode_stats, decode_stats,
      unified_session_id, unknownFields)

  // The @JvmField annotation exposes ADAPTER to Java as a plain static field. The adapter encodes
  // the message as length-delimited proto3 and names its type by a type URL and by the path of the
  // .proto schema file.
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SendStatsRequest> = object : ProtoAdapter<SendStatsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendStatsRequest::class, 
      "type.googleapis.com/stream.video.sfu.signal.SendStatsRequest", 
      PROTO_3, 
      null, 
      "video/sfu/signal_rpc/signal.proto"
    ) {
      // This size must match, byte for byte, what either encode method writes, because the writer
      // may rely on it for the length prefix of an enclosing message. Each field is counted under
      // the same condition that decides whether it gets written.
      public override fun encodedSize(value: SendStatsRequest): Int {
        // Unknown bytes are always written back, so their length is always counted.
        var size = value.unknownFields.size
        if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.session_id)
        if (value.subscriber_stats != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.subscriber_stats)
        if (value.publisher_stats != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.publisher_stats)
        if (value.webrtc_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.webrtc_version)
        if (value.sdk != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.sdk)
        if (value.sdk_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.sdk_version)
        if (value.audio_devices != null) size +=
            InputDevices.ADAPTER.encodedSizeWithTag(7, value.audio_devices)
        if (value.video_devices != null) size +=
            InputDevices.ADAPTER.encodedSizeWithTag(8, value.video_devices)
        // These fields need no null guard here because the tag-aware adapter call counts nothing
        // for a null value. Only the one member of device_state that is set adds bytes.
        size += AndroidState.ADAPTER.encodedSizeWithTag(9, value.android)
        size += AppleState.ADAPTER.encodedSizeWithTag(10, value.apple)
        if (value.telemetry != null) size += Telemetry.ADAPTER.encodedSizeWithTag(11, value.telemetry)
        if (value.rtmp != null) size += RTMPIngress.ADAPTER.encodedSizeWithTag(12, value.rtmp)
        if (value.subscriber_rtc_stats != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13,
            value.subscriber_rtc_stats)
        if (value.publisher_rtc_stats != "") size += ProtoAdapter.STRING.encodedSizeWithTag(14,
            value.publisher_rtc_stats)
        if (value.rtc_stats != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15,
            value.rtc_stats)
        // The repeated adapter sizes every element as its own tag-16 record, so an empty list adds
        // 0.
        size += PerformanceStats.ADAPTER.asRepeated().encodedSizeWithTag(16, value.encode_stats)
        size += PerformanceStats.ADAPTER.asRepeated().encodedSizeWithTag(17, value.decode_stats)
        if (value.unified_session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(18,
            value.unified_session_id)
        return size
      }

      // Fields go out in ascending tag order up to 18, then the device_state group and then the
      // unknown bytes. The reverse writer below produces the same byte sequence.
      public override fun encode(writer: ProtoWriter, value: SendStatsRequest): Unit {
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_id)
        if (value.subscriber_stats != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.subscriber_stats)
        if (value.publisher_stats != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.publisher_stats)
        if (value.webrtc_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.webrtc_version)
        if (value.sdk != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sdk)
        if (value.sdk_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.sdk_version)
        if (value.audio_devices != null) InputDevices.ADAPTER.encodeWithTag(writer, 7,
            value.audio_devices)
        if (value.video_devices != null) InputDevices.ADAPTER.encodeWithTag(writer, 8,
            value.video_devices)
        if (value.telemetry != null) Telemetry.ADAPTER.encodeWithTag(writer, 11, value.telemetry)
        if (value.rtmp != null) RTMPIngress.ADAPTER.encodeWithTag(writer, 12, value.rtmp)
        if (value.subscriber_rtc_stats != "") ProtoAdapter.STRING.encodeWithTag(writer, 13,
            value.subscriber_rtc_stats)
        if (value.publisher_rtc_stats != "") ProtoAdapter.STRING.encodeWithTag(writer, 14,
            value.publisher_rtc_stats)
        if (value.rtc_stats != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.rtc_stats)
        // For a list, each element is written as a separate tagged record. An empty list writes
        // nothing.
        PerformanceStats.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.encode_stats)
        PerformanceStats.ADAPTER.asRepeated().encodeWithTag(writer, 17, value.decode_stats)
        if (value.unified_session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 18,
            value.unified_session_id)
        // Tags 9 and 10 come after tag 18 here. Decode accepts any tag order, so this placement
        // does not change the result. For a null value the adapter writes nothing, so only the
        // member of device_state that is set appears.
        AndroidState.ADAPTER.encodeWithTag(writer, 9, value.android)
        AppleState.ADAPTER.encodeWithTag(writer, 10, value.apple)
        // The unknown bytes are appended last, exactly as they were captured during decode.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end toward the start. The calls are therefore
      // the mirror image of the forward encode, which gives identical bytes: fields 1 to 18, then
      // 9, then 10, then the unknown bytes.
      public override fun encode(writer: ReverseProtoWriter, value: SendStatsRequest): Unit {
        // Written first so that these bytes end up last in the output.
        writer.writeBytes(value.unknownFields)
        // Apple is written before android so that android ends up before apple in the output, as
        // in the forward encode.
        AppleState.ADAPTER.encodeWithTag(writer, 10, value.apple)
        AndroidState.ADAPTER.encodeWithTag(writer, 9, value.android)
        if (value.unified_session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 18,
            value.unified_session_id)
        PerformanceStats.ADAPTER.asRepeated().encodeWithTag(writer, 17, value.decode_stats)
        PerformanceStats.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.encode_stats)
        if (value.rtc_stats != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.rtc_stats)
        if (value.publisher_rtc_stats != "") ProtoAdapter.STRING.encodeWithTag(writer, 14,
            value.publisher_rtc_stats)
        if (value.subscriber_rtc_stats != "") ProtoAdapter.STRING.encodeWithTag(writer, 13,
            value.subscriber_rtc_stats)
        if (value.rtmp != null) RTMPIngress.ADAPTER.encodeWithTag(writer, 12, value.rtmp)
        if (value.telemetry != null) Telemetry.ADAPTER.encodeWithTag(writer, 11, value.telemetry)
        if (value.video_devices != null) InputDevices.ADAPTER.encodeWithTag(writer, 8,
            value.video_devices)
        if (value.audio_devices != null) InputDevices.ADAPTER.encodeWithTag(writer, 7,
            value.audio_devices)
        if (value.sdk_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.sdk_version)
        if (value.sdk != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sdk)
        if (value.webrtc_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 4,
            value.webrtc_version)
        if (value.publisher_stats != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.publisher_stats)
        if (value.subscriber_stats != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.subscriber_stats)
        // Written last, so session_id ends up first in the output.
        if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_id)
      }

      // Every local starts at the proto3 default. A tag that is absent leaves the field at "",
      // null or an empty list.
      public override fun decode(reader: ProtoReader): SendStatsRequest {
        var session_id: String = ""
        var subscriber_stats: String = ""
        var publisher_stats: String = ""
        var webrtc_version: String = ""
        var sdk: String = ""
        var sdk_version: String = ""
        var audio_devices: InputDevices? = null
        var video_devices: InputDevices? = null
        var android: AndroidState? = null
        var apple: AppleState? = null
        var telemetry: Telemetry? = null
        var rtmp: RTMPIngress? = null
        var subscriber_rtc_stats: String = ""
        var publisher_rtc_stats: String = ""
        var rtc_stats: String = ""
        // These are mutable lists for collecting elements. The constructor makes immutable copies
        // of them.
        val encode_stats: MutableList<PerformanceStats> = mutableListOf()
        val decode_stats: MutableList<PerformanceStats> = mutableListOf()
        var unified_session_id: String = ""
        // forEachTag reads one tag at a time until the message ends, and returns the bytes
        // gathered by readUnknownField for unmatched tags. Unknown tags are kept rather than
        // rejected.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // For a tag that repeats, the later value replaces the earlier one. For example, tag 1
            // "a" followed by tag 1 "b" gives session_id "b". The same holds for the message
            // fields: a repeated tag 7 replaces the earlier audio_devices and does not merge with
            // it.
            1 -> session_id = ProtoAdapter.STRING.decode(reader)
            2 -> subscriber_stats = ProtoAdapter.STRING.decode(reader)
            3 -> publisher_stats = ProtoAdapter.STRING.decode(reader)
            4 -> webrtc_version = ProtoAdapter.STRING.decode(reader)
            5 -> sdk = ProtoAdapter.STRING.decode(reader)
            6 -> sdk_version = ProtoAdapter.STRING.decode(reader)
            7 -> audio_devices = InputDevices.ADAPTER.decode(reader)
            8 -> video_devices = InputDevices.ADAPTER.decode(reader)
            // Both tag 9 and tag 10 are collected without checking each other. If both arrive, the
            // constructor call below rejects the pair.
            9 -> android = AndroidState.ADAPTER.decode(reader)
            10 -> apple = AppleState.ADAPTER.decode(reader)
            11 -> telemetry = Telemetry.ADAPTER.decode(reader)
            12 -> rtmp = RTMPIngress.ADAPTER.decode(reader)
            13 -> subscriber_rtc_stats = ProtoAdapter.STRING.decode(reader)
            14 -> publisher_rtc_stats = ProtoAdapter.STRING.decode(reader)
            15 -> rtc_stats = ProtoAdapter.STRING.decode(reader)
            // Each occurrence of tag 16 appends one element, so a list spread across the stream
            // keeps its arrival order.
            16 -> encode_stats.add(PerformanceStats.ADAPTER.decode(reader))
            17 -> decode_stats.add(PerformanceStats.ADAPTER.decode(reader))
            18 -> unified_session_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Building through the constructor means decoded data passes the same device_state check
        // and list copying as data built by hand.
        return SendStatsRequest(
          session_id = session_id,
          subscriber_stats = subscriber_stats,
          publisher_stats = publisher_stats,
          webrtc_version = webrtc_version,
          sdk = sdk,
          sdk_version = sdk_version,
          audio_devices = audio_devices,
          video_devices = video_devices,
          android = android,
          apple = apple,
          telemetry = telemetry,
          rtmp = rtmp,
          subscriber_rtc_stats = subscriber_rtc_stats,
          publisher_rtc_stats = publisher_rtc_stats,
          rtc_stats = rtc_stats,
          encode_stats = encode_stats,
          decode_stats = decode_stats,
          unified_session_id = unified_session_id,
          unknownFields = unknownFields
        )
      }

      // Nested messages and list elements are redacted by their own adapters, and null values stay
      // null. The string fields are returned unchanged, and the unknown bytes are dropped. Because
      // copy is used, the device_state check runs again, and it still holds since redaction never
      // makes a null field non-null.
      public override fun redact(value: SendStatsRequest): SendStatsRequest = value.copy(
        audio_devices = value.audio_devices?.let(InputDevices.ADAPTER::redact),
        video_devices = value.video_devices?.let(InputDevices.ADAPTER::redact),
        android = value.android?.let(AndroidState.ADAPTER::redact),
        apple = value.apple?.let(AppleState.ADAPTER::redact),
        telemetry = value.telemetry?.let(Telemetry.ADAPTER::redact),
        rtmp = value.rtmp?.let(RTMPIngress.ADAPTER::redact),
        encode_stats = value.encode_stats.redactElements(PerformanceStats.ADAPTER),
        decode_stats = value.decode_stats.redactElements(PerformanceStats.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // This fixes the Java serialization version id of the class at 0.
    private const val serialVersionUID: Long = 0L
  }
}
