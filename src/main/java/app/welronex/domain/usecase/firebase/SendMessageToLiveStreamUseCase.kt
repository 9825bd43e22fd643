/*
 * Posts one chat message into a live stream's chat by handing the stream id, the message and an
 * optional flag to the stream repository.
 */
package app.welronex.domain.usecase.firebase

import app.welronex.domain.repository.firebase.StreamFirebaseRepository
import app.welronex.model.remote.firebase.FirebaseInStreamChatMessage
import javax.inject.Inject

class SendMessageToLiveStreamUseCase @Inject constructor(
    private val repository: StreamFirebaseRepository
) {
    /**
     * The create flag defaults to null and is passed through untouched, so the repository alone
     * decides what null means.
     */
    suspend operator fun invoke(
        streamId: String,
        message: FirebaseInStreamChatMessage,
        create: Boolean? = null,
    ) {
        repository.sendMessageToLiveStream(streamId, message, create)
    }
}
