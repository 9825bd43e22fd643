/*
 * Declares the Room database that caches the app's paged lists, with one DAO getter per entity
 * that Room implements in generated code. It is version 1 with exportSchema false, so no schema
 * JSON is written. Changing any entity needs a version bump, because Room rejects a schema whose
 * hash no longer matches the version on disk. DbModule builds the database with destructive
 * fallback, so on such a bump the tables are dropped rather than migrated.
 */
package app.welronex.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.welronex.data.db.chat.PrivateChatListDao
import app.welronex.data.db.chat.PrivateChatListRemoteKeys
import app.welronex.data.db.chat.PrivateChatListRemoteKeysDao
import app.welronex.data.db.chat.PrivateChatMessageDao
import app.welronex.data.db.chat.PrivateChatMessageRemoteKeys
import app.welronex.data.db.chat.PrivateChatMessageRemoteKeysDao
import app.welronex.data.db.stream.explore.ExploreStreamListDao
import app.welronex.data.db.stream.explore.ExploreStreamListRemoteKeys
import app.welronex.data.db.stream.explore.ExploreStreamListRemoteKeysDao
import app.welronex.data.db.stream.foryou.ForYouStreamListDao
import app.welronex.data.db.stream.foryou.ForYouStreamListRemoteKeys
import app.welronex.data.db.stream.foryou.ForYouStreamListRemoteKeysDao
import app.welronex.model.local.feature.chat.PrivateChatListItemEntity
import app.welronex.model.local.feature.chat.PrivateChatMessageListEntity
import app.welronex.model.local.stream.ExploreStreamListItemEntity
import app.welronex.model.local.stream.ForYouStreamListItemEntity

/**
 * Local cache of the paged server lists: private chats and their messages, and the explore and
 * for-you stream lists, each beside its remote-keys table for the RemoteMediators. Nested objects
 * and lists are stored as JSON through [WelroNexTypeConverters].
 */
@Database(
    entities = [
        PrivateChatListItemEntity::class,
        PrivateChatListRemoteKeys::class,
        PrivateChatMessageListEntity::class,
        PrivateChatMessageRemoteKeys::class,
        ExploreStreamListItemEntity::class,
        ExploreStreamListRemoteKeys::class,
        ForYouStreamListItemEntity::class,
        ForYouStreamListRemoteKeys::class,
    ],
    version = 1,
    exportSchema = false
)
/**
 * Registers the converters for every entity and DAO in this database; any field type that Room
 * cannot store natively needs a matching converter there, or the build fails.
 */
@TypeConverters(WelroNexTypeConverters::class)
abstract class WelroNexDatabase : RoomDatabase() {

    abstract fun privateChatListDao(): PrivateChatListDao

    abstract fun privateChatListRemoteKeysDao(): PrivateChatListRemoteKeysDao

    abstract fun privateChatMessageDao(): PrivateChatMessageDao

    abstract fun privateChatMessageRemoteKeysDao(): PrivateChatMessageRemoteKeysDao

    abstract fun exploreStreamListDao(): ExploreStreamListDao

    abstract fun exploreStreamListRemoteKeysDao(): ExploreStreamListRemoteKeysDao

    abstract fun forYouStreamListDao(): ForYouStreamListDao

    abstract fun forYouStreamListRemoteKeysDao(): ForYouStreamListRemoteKeysDao

    companion object {
        /**
         * DbModule passes this name to Room.databaseBuilder, and it becomes the database file name
         * on disk. Renaming it starts with an empty database and leaves the old file in place.
         */
        const val DATABASE_NAME = "welronex_database"
    }
}
