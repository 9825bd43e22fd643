/*
 * Fetches the withdrawal methods as a flow emitting Loading, then the repository's Resource; the
 * @Inject constructor lets the injector supply the repository.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.WithdrawalMethodsListResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetAllWithdrawalMethodsUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    /**
     * Nothing is cached; each collection issues a fresh repository call on the IO dispatcher.
     */
    operator fun invoke(): Flow<Resource<WithdrawalMethodsListResponse>> {
        return flow {
            emit(Resource.Loading)
            emit(repository.getAllWithdrawalMethods())
        }.flowOn(Dispatchers.IO)
    }
}
