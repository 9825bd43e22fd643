/*
 * Exposes the full following list as a flow that emits Loading, then the single repository result,
 * with the fetch running on the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.feature.profile.response.AllFollowingListResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetAllFollowingListUseCase(private val repository: UserProfileRepository) {

    operator fun invoke(): Flow<Resource<AllFollowingListResponse>> {
        return flow {
            // Sent before the fetch begins, so each collector sees Loading first.
            emit(Resource.Loading)
            emit(repository.getAllFollowingList())
        }.flowOn(Dispatchers.IO)
    }
}
