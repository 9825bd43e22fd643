/*
 * Tells a DataStore how to turn a ReelLikeStore protobuf message into bytes and back, and supplies
 * an empty message when no file exists yet.
 */
package app.welronex.core.datastore.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.welronex.core.datastore.ReelLikeStore
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object ReelLikeStoreSerializer : Serializer<ReelLikeStore> {

    override val defaultValue: ReelLikeStore = ReelLikeStore.getDefaultInstance()

    override suspend fun writeTo(
        t: ReelLikeStore,
        output: OutputStream
    ) = t.writeTo(output)

    /**
     * A malformed file becomes a CorruptionException, which DataStore hands to its corruption
     * handler if one is set; stream errors pass through unchanged.
     */
    override suspend fun readFrom(input: InputStream): ReelLikeStore {
        try {
            return ReelLikeStore.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", e)
        }
    }


}
