/*
 * Loads the available payout methods as a flow of Loading followed by the repository's Resource
 * wrapping a list; the repository comes from the @Inject constructor.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.AvailablePayoutMethodResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetAvailablePayoutMethodsUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    operator fun invoke(): Flow<Resource<List<AvailablePayoutMethodResponse>>> {
        return flow {
            emit(Resource.Loading)
            // Runs on the IO dispatcher because flowOn applies to this upstream block.
            emit(repository.getAvailablePayoutMethods())
        }.flowOn(Dispatchers.IO)
    }
}
