/*
 * Loads notification settings as a cold flow that emits a loading marker and then the repository's
 * result. The repository call runs on the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.NotificationSettingsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetNotificationSettingsUseCase(
    private val repository : UserProfileRepository
) {

    operator fun invoke(): Flow<Resource<NotificationSettingsEntity>> = flow {
        // Emitted before the call so collectors can show a pending state.
        emit(Resource.Loading)
        // Each new collection triggers a separate fetch, because the flow is cold.
        emit(repository.getNotificationSettings())
    }.flowOn(Dispatchers.IO)

}
