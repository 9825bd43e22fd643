/*
 * Exposes the repository's flow of presence strings for one user as is, with no mapping, filtering
 * or dispatcher change added here.
 */
package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveUserPresenceUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    operator fun invoke(userId: String): Flow<String> = repository.observeUserPresence(userId)
}
