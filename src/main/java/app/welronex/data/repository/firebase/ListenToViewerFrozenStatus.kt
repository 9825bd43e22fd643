/*
 * Streams a viewer's frozen flag for one stream into the calling producer; awaitClose keeps the
 * listener attached until the channel closes, then removes it.
 */
package app.welronex.data.repository.firebase

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Boolean>.listenToViewerFrozenStatus(
    repository: StreamFirebaseRepositoryImpl,
    streamId: String,
    viewerId: Long
) {
    val ref = repository
        .database
        .getReference("liveStreamsViewers/$streamId/$viewerId/isFrozen")

    val listener = ViewerFrozenStatusListener(this)
    ref.addValueEventListener(listener)

    awaitClose {
        ref.removeEventListener(listener)
    }
}
