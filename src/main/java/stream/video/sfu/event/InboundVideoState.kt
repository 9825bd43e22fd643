/*
 * Models one inbound video track — user id, session id, track type and paused flag — as a proto3
 * message that ADAPTER converts to and from bytes. Each field defaults to its proto3 identity
 * value. The adapter skips identity values when sizing and encoding, and decode starts from them,
 * so a default field and an absent one cannot be told apart. Bytes under unknown tags, and
 * track-type numbers with no TrackType constant, are kept in unknownFields and written back on
 * encode. InboundStateNotification uses this ADAPTER for every element of its list.
 */
package stream.video.sfu.event

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString
import stream.video.sfu.models.TrackType

/**
 * OMIT_IDENTITY on each field means its default value is never written to the wire, matching the
 * checks in encodedSize and both encode overloads.
 */
class InboundVideoState(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userId"
    )
    val user_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sessionId"
    )
    val session_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "stream.video.sfu.models.TrackType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "trackType"
    )
    val track_type: TrackType = TrackType.TRACK_TYPE_UNSPECIFIED,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY
    )
    val paused: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<InboundVideoState, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws and is hidden from Kotlin. Use the constructor or copy instead.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Two states are equal only when all four fields and the preserved unknown bytes match. For
     * example, differing only in paused makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is InboundVideoState) return false
        if (unknownFields != other.unknownFields) return false
        if (user_id != other.user_id) return false
        if (session_id != other.session_id) return false
        if (track_type != other.track_type) return false
        if (paused != other.paused) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same zero-means-uncomputed cache as InboundStateNotification and folds the
        // fields in declaration order with multiplier 37. It covers the same fields as equals, so
        // equal states hash alike.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + session_id.hashCode()
            result = result * 37 + track_type.hashCode()
            result = result * 37 + paused.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Every field is printed even at its default, unlike InboundStateNotification, which omits
        // an empty list. The two id strings pass through sanitize, while the enum and boolean are
        // printed as they are.
        val result = mutableListOf<String>()
        result += """user_id=${sanitize(user_id)}"""
        result += """session_id=${sanitize(session_id)}"""
        result += """track_type=$track_type"""
        result += """paused=$paused"""
        return result.joinToString(prefix = "InboundVideoState{", separator = ", ", postfix = "}")
    }

    /**
     * Omitted arguments keep the current values, including unknownFields.
     */
    fun copy(
        user_id: String = this.user_id,
        session_id: String = this.session_id,
        track_type: TrackType = this.track_type,
        paused: Boolean = this.paused,
        unknownFields: ByteString = this.unknownFields
    ): InboundVideoState = InboundVideoState(user_id, session_id, track_type, paused, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<InboundVideoState> = object :
            ProtoAdapter<InboundVideoState>(
      FieldEncoding.LENGTH_DELIMITED, 
      InboundVideoState::class, 
      "type.googleapis.com/stream.video.sfu.event.InboundVideoState", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
            // Each condition mirrors encode. For example, a state with only paused=true takes one
            // key byte for tag 4 plus one varint byte for true, which is 2 bytes plus any unknown
            // bytes.
            override fun encodedSize(value: InboundVideoState): Int {
                var size = value.unknownFields.size
                if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.session_id)
                if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED)
                    size += TrackType.ADAPTER.encodedSizeWithTag(3, value.track_type)
                if (value.paused != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.paused)
                return size
            }

            // Writes tags 1 to 4 in ascending order and then the unknown bytes.
            override fun encode(writer: ProtoWriter, value: InboundVideoState) {
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.session_id)
                if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED)
                    TrackType.ADAPTER.encodeWithTag(writer, 3, value.track_type)
                if (value.paused != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.paused)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output from the end. Fields therefore go in reverse, with
            // unknownFields first, so the final bytes read 1, 2, 3, 4, unknown, the same as the
            // forward overload.
            override fun encode(writer: ReverseProtoWriter, value: InboundVideoState) {
                writer.writeBytes(value.unknownFields)
                if (value.paused != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.paused)
                if (value.track_type != TrackType.TRACK_TYPE_UNSPECIFIED)
                    TrackType.ADAPTER.encodeWithTag(writer, 3, value.track_type)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.session_id)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
            }

            // The locals start at the identity values, so absent tags yield defaults. If a tag
            // appears more than once, the later assignment overwrites the earlier one.
            override fun decode(reader: ProtoReader): InboundVideoState {
                var user_id: String = ""
                var session_id: String = ""
                var track_type: TrackType = TrackType.TRACK_TYPE_UNSPECIFIED
                var paused: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> user_id = ProtoAdapter.STRING.decode(reader)
                        2 -> session_id = ProtoAdapter.STRING.decode(reader)
                        // When the number on the wire has no TrackType constant, the exception
                        // carries that number. It is stored as a varint unknown field under tag 3,
                        // so re-encoding keeps it, while track_type keeps its earlier value
                        // (TRACK_TYPE_UNSPECIFIED if this is the first tag 3).
                        3 -> try {
                            track_type = TrackType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        4 -> paused = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return InboundVideoState(
                    user_id = user_id,
                    session_id = session_id,
                    track_type = track_type,
                    paused = paused,
                    unknownFields = unknownFields
                )
            }

            // No field here carries a redacted flag, so only unknownFields are cleared and the
            // ids, track type and paused flag are kept.
            override fun redact(value: InboundVideoState): InboundVideoState = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
