package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import javax.inject.Inject

class SetUpPresenceForUserUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    /**
     * language and location (the country) default to null; ratePerMin has no default and must
     * always be given.
     */
    suspend operator fun invoke(
        userId: String,
        displayName: String,
        isReceiverAvailable: Boolean,
        userBalance: String,
        avatarUrl: String?,
        language: String? = null,
        location: String? = null,
        ratePerMin: Int
    ) {
        // Arguments pass by position, so this order must match the repository's.
        repository.setUpPresenceForUser(
            userId,
            displayName,
            isReceiverAvailable,
            userBalance,
            avatarUrl,
            language,
            location,
            ratePerMin
        )
    }
}
