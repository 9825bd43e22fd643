/*
 * Models a protobuf message holding a list of InboundVideoState entries, and converts it to and
 * from the proto3 wire format through the ADAPTER in the companion object. Callers build instances
 * with the constructor or with copy. equals, hashCode and toString cover both the list and the
 * preserved unknownFields. On decode, the adapter appends each tag-1 entry to the list through
 * InboundVideoState.ADAPTER and collects other tags into unknownFields, which encode writes back
 * after the list. redact strips unknownFields here and in every element.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

class InboundStateNotification(
    inbound_video_states: List<InboundVideoState> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<InboundStateNotification, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "stream.video.sfu.event.InboundVideoState#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "inboundVideoStates"
    )
    /**
     * Repeated field under tag 1. An empty list adds nothing to encodedSize or to the output.
     * Decoding bytes with no tag-1 entries gives an empty list, because decode starts from an
     * empty mutable list.
     */
    val inbound_video_states: List<InboundVideoState> =
        immutableCopyOf("inbound_video_states", inbound_video_states)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Hidden from Kotlin callers and always throws, so the constructor and copy are the only ways
     * to build or change an instance.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; " +
        "see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields take part in equality, so two messages with the same states but different
     * preserved bytes are unequal. The list comparison is element by element and order-sensitive.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is InboundStateNotification) return false
        if (unknownFields != other.unknownFields) return false
        if (inbound_video_states != other.inbound_video_states) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode is a cache field from Message. A value of 0 means "not computed yet," so a
        // message whose real hash is 0 recomputes it on every call. The result folds as 37 *
        // unknownFields hash + list hash.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + inbound_video_states.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so an empty message prints as "InboundStateNotification{}".
        if (inbound_video_states.isNotEmpty()) result += """inbound_video_states=$inbound_video_states"""
        return result.joinToString(prefix = "InboundStateNotification{", separator = ", ", postfix = "}")
    }

    fun copy(
        inbound_video_states: List<InboundVideoState> = this.inbound_video_states,
        unknownFields: ByteString = this.unknownFields
    ): InboundStateNotification = InboundStateNotification(inbound_video_states, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<InboundStateNotification> = object :
            ProtoAdapter<InboundStateNotification>(
      FieldEncoding.LENGTH_DELIMITED, 
      InboundStateNotification::class, 
      "type.googleapis.com/stream.video.sfu.event.InboundStateNotification", 
      Syntax.PROTO_3, 
      null, 
      "video/sfu/event/events.proto"
    ) {
            // Must match exactly what encode writes. The total is the raw unknown bytes plus, for
            // each element, its tag, length prefix and body.
            override fun encodedSize(value: InboundStateNotification): Int {
                var size = value.unknownFields.size
                size += InboundVideoState.ADAPTER.asRepeated().encodedSizeWithTag(1,
                        value.inbound_video_states)
                return size
            }

            // Forward writer: the list entries go first and the unknown bytes are appended after
            // them.
            override fun encode(writer: ProtoWriter, value: InboundStateNotification) {
                InboundVideoState.ADAPTER.asRepeated().encodeWithTag(writer, 1,
                        value.inbound_video_states)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end. Writing unknownFields first puts
            // them last in the output, giving the same byte order as the ProtoWriter overload.
            override fun encode(writer: ReverseProtoWriter, value: InboundStateNotification) {
                writer.writeBytes(value.unknownFields)
                InboundVideoState.ADAPTER.asRepeated().encodeWithTag(writer, 1,
                        value.inbound_video_states)
            }

            override fun decode(reader: ProtoReader): InboundStateNotification {
                val inbound_video_states = mutableListOf<InboundVideoState>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 occurrence adds one element, so repeated entries build up in
                        // wire order rather than replacing each other.
                        1 -> inbound_video_states.add(InboundVideoState.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return InboundStateNotification(
                    inbound_video_states = inbound_video_states,
                    unknownFields = unknownFields
                )
            }

            // Each element is redacted through its own adapter, and this message's unknown bytes
            // are dropped.
            override fun redact(value: InboundStateNotification): InboundStateNotification =
                value.copy(
                inbound_video_states = value.inbound_video_states.redactElements(InboundVideoState.ADAPTER),
                unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
