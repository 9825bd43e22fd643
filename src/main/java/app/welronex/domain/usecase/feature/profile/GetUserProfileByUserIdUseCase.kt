/*
 * Turns a one-shot repository lookup of a user profile into a cold flow: Loading first, then the
 * repository's Resource.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.UserEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetUserProfileByUserIdUseCase(private val repository: UserProfileRepository) {
    /**
     * Nothing runs until collection, and each new collector triggers a fresh lookup on the IO
     * dispatcher.
     */
    operator fun invoke(userId: Long): Flow<Resource<UserEntity>> = flow {
        emit(Resource.Loading)
        val resource = repository.getUserProfileByUserId(userId)
        emit(resource)
    }.flowOn(Dispatchers.IO)
}
