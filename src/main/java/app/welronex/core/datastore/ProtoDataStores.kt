package app.welronex.core.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.welronex.core.datastore.serializer.ReelLikeStoreSerializer
import app.welronex.core.datastore.serializer.UserFollowingStoreSerializer
import app.welronex.core.datastore.serializer.UserStoreSerializer

/**
 * The proto stores behind AppPreferencesProtoDataStore, one file each in the app's files
 * directory. Each delegate keeps a single instance per process, as DataStore requires.
 */
internal val Context.userDataStore: DataStore<UserStore> by dataStore(
    fileName = "user_store.pb",
    serializer = UserStoreSerializer
)

internal val Context.followingDataStore: DataStore<UserFollowingStore> by dataStore(
    fileName = "user_following_store.pb",
    serializer = UserFollowingStoreSerializer
)

internal val Context.reelLikeDataStore: DataStore<ReelLikeStore> by dataStore(
    fileName = "reel_like_store.pb",
    serializer = ReelLikeStoreSerializer
)
