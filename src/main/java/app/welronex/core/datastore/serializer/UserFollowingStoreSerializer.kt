/*
 * Serializes the UserFollowingStore protobuf for DataStore: it writes the raw message bytes,
 * parses them back, and offers the default instance for a missing file.
 */
package app.welronex.core.datastore.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.welronex.core.datastore.UserFollowingStore
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object UserFollowingStoreSerializer : Serializer<UserFollowingStore> {

     override val  defaultValue: UserFollowingStore = UserFollowingStore.getDefaultInstance()

     override suspend fun writeTo(t: UserFollowingStore, output: OutputStream) = t.writeTo(output)

     /**
      * Only protobuf parse errors are wrapped as CorruptionException, so DataStore can treat the
      * file as corrupt; other exceptions propagate as they are.
      */
     override suspend fun readFrom(input: InputStream):UserFollowingStore{
         try {
            return UserFollowingStore.parseFrom(input)
         }catch (exception: InvalidProtocolBufferException){
             throw CorruptionException("Cannot read protobuf",exception)
         }
    }


}
