/*
 * Fetches one withdrawal method by its id and streams the remote response as a cold flow of
 * Loading followed by the repository's Resource.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.WithdrawalMethodByIdResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetWithdrawalMethodByIdUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    operator fun invoke(methodId: Int): Flow<Resource<WithdrawalMethodByIdResponse>> = flow {
        emit(Resource.Loading)
        // Whatever Resource the repository returns is emitted unchanged; no mapping or retry
        // happens here.
        emit(repository.getWithdrawalMethodById(methodId))
    }.flowOn(Dispatchers.IO)
}
