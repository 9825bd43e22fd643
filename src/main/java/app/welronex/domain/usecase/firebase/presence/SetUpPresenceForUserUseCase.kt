package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import javax.inject.Inject

class SetUpPresenceForUserUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    /**
     * language and country default to null; ratePerMin has no default and must always be given.
     */
    suspend operator fun invoke(
        userId: String?,
        name: String?,
        useReceiverBalance: Boolean,
        currentBalance: String?,
        profileUrl: String?,
        language: String? = null,
        country: String? = null,
        ratePerMin: Int
    ) {
        // Arguments pass by position, so this order must match the repository's.
        repository.setUpPresenceForUser(
            userId,
            name,
            useReceiverBalance,
            currentBalance,
            profileUrl,
            language,
            country,
            ratePerMin
        )
    }
}
