package app.welronex.data.db

import app.welronex.model.local.feature.chat.PrivateChatGiftDetailsEntity
import app.welronex.model.local.feature.chat.PrivateChatMessageContentEntity
import app.welronex.model.local.feature.chat.PrivateChatParticipantEntity
import app.welronex.model.local.feature.chat.PrivateChatPremiumMessageEntity
import app.welronex.model.local.feature.chat.PrivateLastMessageEntity
import app.welronex.model.local.stream.ParticipantEntity
import app.welronex.model.local.stream.StreamObjectEntity
import app.welronex.model.local.stream.StreamPublisherEntity

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * Room TypeConverters that serialize complex entity classes into JSON strings
 * (and back) so they can be stored in SQLite columns.
 *
 * Purpose: Room supports only primitives and a few simple types by default.  
 * These converters allow lists, maps, and nested objects from your local entities
 * (like [PrivateChatParticipantEntity], [PrivateLastMessageEntity], [PrivateChatMessageContentEntity], etc.)
 * to be persisted as JSON strings.
 *
 * Design:
 * - Uses Gson for JSON serialization/deserialization.
 * - Handles both single-object and list/map cases.
 * - Returns empty collections when the stored string is empty.
 */
class WelroNexTypeConverters {

    /**
     * One Gson instance is shared by every converter here. serializeNulls writes null fields out
     * explicitly as "field": null instead of leaving them out of the stored JSON.
     */
    private val gson: Gson =
        GsonBuilder()
            .serializeNulls() // preserve null values on save
            .create()

    // ─────────────────────────────────────────────────────────────────────────────
    // 🔹 Private Chat Participants
    // ─────────────────────────────────────────────────────────────────────────────

    /** Save a list of [PrivateChatParticipantEntity] as JSON. */
    @TypeConverter
    fun fromParticipantsList(participants: List<PrivateChatParticipantEntity>): String =
        gson.toJson(participants)

    /** Restore a list of [PrivateChatParticipantEntity] from JSON. */
    @TypeConverter
    fun toParticipantsList(data: String): List<PrivateChatParticipantEntity> {
        // Gson returns null for an empty string, so this guard gives an empty list instead of a
        // null for the non-null return type.
        if (data.isEmpty()) return emptyList()
        // The anonymous TypeToken subclass keeps the element type at runtime. Without it, Gson
        // would build its own map objects instead of PrivateChatParticipantEntity items.
        return gson.fromJson(data, object : TypeToken<List<PrivateChatParticipantEntity>>() {}.type)
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // 🔹 Chat Participants (For You)
    // ─────────────────────────────────────────────────────────────────────────────

    /** Save a list of [ParticipantEntity] as JSON. */
    @TypeConverter
    fun fromForYouParticipantsList(participants: List<ParticipantEntity>?): String =
        gson.toJson(participants)

    /** Restore a list of [ParticipantEntity] from JSON. */
    @TypeConverter
    fun toForYouParticipantsList(data: String): List<ParticipantEntity>? {
        // A null list is saved as the text "null", which reads back as null. An empty string reads
        // back as an empty list, so the two cases stay distinct.
        if (data.isEmpty()) return emptyList()
        // The TypeToken keeps the ParticipantEntity element type so that items are not rebuilt as
        // plain maps.
        return gson.fromJson(data, object : TypeToken<List<ParticipantEntity>>() {}.type)
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // 🔹 Last Message
    // ─────────────────────────────────────────────────────────────────────────────

    /** Serialize a [PrivateLastMessageEntity] object. */
    @TypeConverter
    fun fromLastMessage(lastMessage: PrivateLastMessageEntity): String =
        gson.toJson(lastMessage)

    /** Restore a [PrivateLastMessageEntity] object. */
    @TypeConverter
    fun toLastMessage(data: String): PrivateLastMessageEntity =
        gson.fromJson(data, PrivateLastMessageEntity::class.java)

    // ─────────────────────────────────────────────────────────────────────────────
    // 🔹 Last Seen Message Map
    // ─────────────────────────────────────────────────────────────────────────────

    /** Save a map of last seen message IDs as a JSON string. */
    @TypeConverter
    fun fromLastSeenMessageId(map: Map<String, String>): String =
        gson.toJson(map)

    /** Load a last seen message ID map. */
    @TypeConverter
    fun toLastSeenMessageId(data: String): Map<String, String> {
        // An empty column reads as an empty map rather than the null Gson would return for it.
        if (data.isEmpty()) return emptyMap()
        // The TypeToken preserves the String key and value types for the restored map.
        return gson.fromJson(data, object : TypeToken<Map<String, String>>() {}.type)
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // 🔹 Muted List
    // ─────────────────────────────────────────────────────────────────────────────

    /** Save the muted list. */
    @TypeConverter
    fun fromMutedList(muted: List<String>): String =
        gson.toJson(muted)

    /** Load the muted list. */
    @TypeConverter
    fun toMutedList(data: String): List<String> {
        // An empty column means no muted entries, so this returns an empty list rather than null.
        if (data.isEmpty()) return emptyList()
        return gson.fromJson(data, object : TypeToken<List<String>>() {}.type)
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // 🔹 Private Chat Message Objects
    // ─────────────────────────────────────────────────────────────────────────────

    /** Serialize [PrivateChatMessageContentEntity]. */
    @TypeConverter
    fun fromContent(content: PrivateChatMessageContentEntity): String =
        gson.toJson(content)

    /** Restore [PrivateChatMessageContentEntity]. */
    @TypeConverter
    fun toContent(data: String): PrivateChatMessageContentEntity =
        gson.fromJson(data, PrivateChatMessageContentEntity::class.java)

    // ─────────────────────────────────────────────────────────────────────────────
    // 🔹 Gift Details
    // ─────────────────────────────────────────────────────────────────────────────

    /** Serialize [PrivateChatGiftDetailsEntity]. */
    @TypeConverter
    fun fromGiftDetails(giftData: PrivateChatGiftDetailsEntity): String =
        gson.toJson(giftData)

    /** Restore [PrivateChatGiftDetailsEntity]. */
    @TypeConverter
    fun toGiftDetails(data: String): PrivateChatGiftDetailsEntity =
        gson.fromJson(data, PrivateChatGiftDetailsEntity::class.java)

    // ─────────────────────────────────────────────────────────────────────────────
    // 🔹 Premium Message Details
    // ─────────────────────────────────────────────────────────────────────────────

    /** Serialize [PrivateChatPremiumMessageEntity]. */
    @TypeConverter
    fun fromPremiumMessage(premiumMessage: PrivateChatPremiumMessageEntity): String =
        gson.toJson(premiumMessage)

    /** Restore [PrivateChatPremiumMessageEntity]. */
    @TypeConverter
    fun toPremiumMessage(data: String): PrivateChatPremiumMessageEntity =
        gson.fromJson(data, PrivateChatPremiumMessageEntity::class.java)

    // ─────────────────────────────────────────────────────────────────────────────
    // 🔹 Stream Object
    // ─────────────────────────────────────────────────────────────────────────────

    /** Serialize [StreamObjectEntity]. */
    @TypeConverter
    fun fromStreamObject(streamObjectEntity: StreamObjectEntity): String =
        gson.toJson(streamObjectEntity)

    /** Restore [StreamObjectEntity]. */
    @TypeConverter
    fun toStreamObject(data: String): StreamObjectEntity =
        gson.fromJson(data, StreamObjectEntity::class.java)

    // ─────────────────────────────────────────────────────────────────────────────
    // 🔹 Stream Publishers List
    // ─────────────────────────────────────────────────────────────────────────────

    /** Serialize list of [StreamPublisherEntity]. */
    @TypeConverter
    fun fromStreamPublishersList(streamPublishers: List<StreamPublisherEntity>): String =
        gson.toJson(streamPublishers)

    /** Restore list of [StreamPublisherEntity]. */
    @TypeConverter
    fun toStreamPublishersList(data: String): List<StreamPublisherEntity> {
        // An empty column gives an empty publisher list, matching the other list converters.
        if (data.isEmpty()) return emptyList()
        // The TypeToken keeps StreamPublisherEntity as the element type so entries are not decoded
        // as maps.
        return gson.fromJson(data, object : TypeToken<List<StreamPublisherEntity>>() {}.type)
    }
}
