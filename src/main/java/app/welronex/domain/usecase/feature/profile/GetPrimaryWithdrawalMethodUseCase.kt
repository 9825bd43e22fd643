/*
 * Turns one repository lookup of the primary withdrawal method into a cold flow that emits
 * Resource.Loading first and then the repository's Resource, with the upstream work moved to
 * Dispatchers.IO.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.PrimaryWithdrawalMethodResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetPrimaryWithdrawalMethodUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    operator fun invoke(): Flow<Resource<PrimaryWithdrawalMethodResponse>> = flow {
        emit(Resource.Loading)
        // Each new collector runs this repository call again, because nothing is cached.
        emit(repository.getPrimaryWithdrawalMethod())
    }.flowOn(Dispatchers.IO)
}
