/*
 * Looks up users by username through the stream repository as a cold flow that emits Loading and
 * then the Resource list, with the work on the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.explore

import app.welronex.core.network.Resource
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.model.local.feature.profile.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SearchUserByUserNameUseCase(
    private val repository: StreamRepository
) {

    operator fun invoke(
        username: String
    ): Flow<Resource<List<UserEntity>>> =
        flow {

            emit(Resource.Loading)

            // The username is passed through unchecked, so an empty string still reaches the
            // repository.
            emit(
                repository.searchUserByUserName(
                    username
                )
            )

        }.flowOn(
            Dispatchers.IO
        )
}
