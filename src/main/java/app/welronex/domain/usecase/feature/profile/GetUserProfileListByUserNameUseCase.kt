/*
 * Searches user profiles by name and exposes the outcome as a cold flow: Loading, then the
 * repository's Resource holding the list.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.UserEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetUserProfileListByUserNameUseCase(private val repository: UserProfileRepository) {
    operator fun invoke(userName: String): Flow<Resource<List<UserEntity>>> = flow {
        emit(Resource.Loading)
        val resource = repository.getUserProfileListByUserName(userName)
        // flowOn shifts the repository call onto IO while collectors keep their own context.
        emit(resource)
    }.flowOn(Dispatchers.IO)
}
