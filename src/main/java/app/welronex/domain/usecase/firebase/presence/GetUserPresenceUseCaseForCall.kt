/*
 * Looks up one user's presence record for call use and returns it as is, so a null from the
 * repository reaches the caller, who must handle it.
 */
package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import app.welronex.model.remote.firebase.PresenceUserForCall
import javax.inject.Inject

class GetUserPresenceUseCaseForCall @Inject constructor(
    private val presenceFirebaseRepository: PresenceFirebaseRepository
) {
    suspend operator fun invoke(userId: String): PresenceUserForCall? {
        return presenceFirebaseRepository.getUserPresence(userId)
    }
}
