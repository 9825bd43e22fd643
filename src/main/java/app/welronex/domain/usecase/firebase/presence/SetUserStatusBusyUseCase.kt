package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import javax.inject.Inject

class SetUserStatusBusyUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    /**
     * A null callId reaches the repository as given and is stored as no call.
     */
    suspend operator fun invoke(userId: String, callId: String?) {
        repository.setUserStatusBusy(userId, callId)
    }
}
