/*
 * Wraps a single presence push in a flow so that a UI can show progress before the repository
 * result arrives.
 */
package app.welronex.domain.usecase.firebase.presence

import app.welronex.core.network.Resource
import app.welronex.domain.repository.firebase.PresenceFirebaseRepository
import app.welronex.model.remote.firebase.PresenceUser
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PushPresenceUserUseCase @Inject constructor(
    private val repository: PresenceFirebaseRepository
) {
    /**
     * The flow builder is cold, so each new collection runs the push again.
     */
    operator fun invoke(user: PresenceUser): Flow<Resource<Unit>> = flow {
        // Loading goes out first, then exactly one repository result; an exception thrown by the
        // repository reaches the collector.
        emit(Resource.Loading)
        // flowOn moves this upstream block, repository call included, onto the IO dispatcher,
        // while the collector keeps its own context.
        emit(repository.pushPresenceUser(user = user))
    }.flowOn(Dispatchers.IO)
}
