package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import javax.inject.Inject

class SetUserOnlineUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    /**
     * The userId is forwarded unchanged; the repository ignores a blank, "null" or "0" id.
     */
    suspend operator fun invoke(userId: String) {
        repository.setUserOnline(userId)
    }
}
