package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import javax.inject.Inject

class SetUserStatusBusyUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    /**
     * Both ids may be null and reach the repository as given.
     */
    suspend operator fun invoke(userId: String?, callId: String?) {
        repository.setUserStatusBusy(userId, callId)
    }
}
