/*
 * Fetches a guest stream token through the repository as a cold flow: a loading marker first, then
 * the repository's result. Unlike most use cases here, it has an @Inject constructor for the DI
 * graph.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.GuestStreamIoTokenResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetGuestStreamIOTokenUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    /**
     * The given token is passed through unchanged. Each collection makes a new repository call
     * with it.
     */
    operator fun invoke(token : String): Flow<Resource<GuestStreamIoTokenResponse>> = flow {
        emit(Resource.Loading)
        // Runs on the IO dispatcher because of the flowOn after the builder.
        emit(repository.getGuestStreamIoToken(token))
    }.flowOn(Dispatchers.IO)
}
