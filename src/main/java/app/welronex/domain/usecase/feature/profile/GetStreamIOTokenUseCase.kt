/*
 * Wraps the repository's StreamIoTokenResponse lookup in a cold flow that emits Resource.Loading
 * and then the repository's Resource, with the work done on Dispatchers.IO.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.StreamIoTokenResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetStreamIOTokenUseCase   @Inject constructor(
    private val repository: UserProfileRepository
) {
    operator fun invoke(

    ): Flow<Resource<StreamIoTokenResponse>> = flow {
        // This is emitted before the call, so collectors see a pending state for as long as the
        // repository call takes.
        emit(Resource.Loading)
        emit(repository.getStreamIoToken())
    }.flowOn(Dispatchers.IO)

}
