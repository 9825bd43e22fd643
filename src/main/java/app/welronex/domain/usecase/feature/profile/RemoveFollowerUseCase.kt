/*
 * Exposes follower removal as a cold flow: collectors first get a loading state, then the profile
 * repository's result for the given user id.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Usecase Untuk:
 * Hapus Follower
 */
class RemoveFollowerUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    operator fun invoke(userId: Long): Flow<Resource<BaseResponse>> =
        flow {
            emit(Resource.Loading)
            // Because of flowOn, this repository call runs on the IO dispatcher, while the
            // collector still receives both emissions in its own context.
            emit(repository.removeFollower(userId))
        }.flowOn(Dispatchers.IO)
}
