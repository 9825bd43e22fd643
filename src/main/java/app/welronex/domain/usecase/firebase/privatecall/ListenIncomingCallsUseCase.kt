/*
 * Exposes incoming calls for one receiver by passing the receiver id straight to the private-call
 * repository and returning its flow of string and CallRequest pairs unchanged.
 */
package app.welronex.domain.usecase.firebase.privatecall

import app.welronex.domain.repository.firebase.PrivateCallFirebaseRepository
import app.welronex.model.remote.firebase.CallRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ListenIncomingCallsUseCase @Inject constructor(
    private val repository: PrivateCallFirebaseRepository
) {
    operator fun invoke(receiverId: String): Flow<Pair<String, CallRequest>> {
        return repository.listenIncomingCalls(receiverId)
    }
}
