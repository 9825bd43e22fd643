/*
 * Watches one call's status by passing the call id and receiver user id to the private-call
 * repository, returning its flow of string and CallRequest pairs with no filtering or mapping.
 */
package app.welronex.domain.usecase.firebase.privatecall

import app.welronex.domain.repository.firebase.PrivateCallFirebaseRepository
import app.welronex.model.remote.firebase.CallRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ListenToCallStatusUseCase @Inject constructor(
    private val repository: PrivateCallFirebaseRepository
) {
    operator fun invoke(callId: String, receiverUserId: String): Flow<Pair<String, CallRequest>> {
        return repository.listenToCallStatus(callId, receiverUserId)
    }
}
