package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import javax.inject.Inject

class SetUserOnlineUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    /**
     * A null userId is forwarded unchanged; the repository decides how it is handled.
     */
    suspend operator fun invoke(userId: String?) {
        repository.setUserOnline(userId)
    }
}
