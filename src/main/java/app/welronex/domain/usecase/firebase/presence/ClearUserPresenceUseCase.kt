/*
 * Clears one user's presence through the repository; the call doesn't suspend and returns nothing
 * to check.
 */
package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import javax.inject.Inject

class ClearUserPresenceUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    operator fun invoke(userId: String) {
        repository.clearUserPresence(userId)
    }
}
