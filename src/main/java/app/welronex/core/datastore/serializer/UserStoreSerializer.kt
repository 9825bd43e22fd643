/*
 * Lets a DataStore persist the UserStore protobuf message, reading and writing its binary form and
 * starting from the empty default instance.
 */
package app.welronex.core.datastore.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.welronex.core.datastore.UserStore
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object UserStoreSerializer : Serializer<UserStore> {

     /**
      * DataStore returns this value while the backing file does not exist.
      */
     override val  defaultValue: UserStore = UserStore.getDefaultInstance()

     override suspend fun writeTo(t: UserStore, output: OutputStream) = t.writeTo(output)

     /**
      * Invalid bytes raise CorruptionException rather than a protobuf error.
      */
     override suspend fun readFrom(input: InputStream):UserStore{
         try {
            return UserStore.parseFrom(input)
         }catch (exception: InvalidProtocolBufferException){
             throw CorruptionException("Cannot read protobuf",exception)
         }
    }


}
