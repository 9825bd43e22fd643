package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import javax.inject.Inject

class GetUserPresenceStatusUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    /**
     * The status result is always a non-null String.
     */
    suspend operator fun invoke(userId: String): String = repository.getUserPresenceStatus(userId)
}
