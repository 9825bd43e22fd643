/*
 * Marks a user as live in a given stream by passing the stream id, balance mode, name and current
 * balance to the presence repository.
 */
package app.welronex.domain.usecase.firebase.presence

import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import javax.inject.Inject

class SetUserStatusLiveUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    suspend operator fun invoke(
        userId: String,
        liveStreamId: String,
        useReceiverBalance: Boolean,
        name: String,
        currentBalance: String
    ) {
        // The arguments go in by position, so swapping name and currentBalance would still compile
        // but would store the wrong values.
        repository.setUserStatusLive(
            userId,
            liveStreamId,
            useReceiverBalance,
            name,
            currentBalance
        )
    }
}
