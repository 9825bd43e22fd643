/*
 * Exposes notification-settings creation as a flow: loading is emitted first, then the
 * repository's result carrying the created settings entity.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.NotificationSettingsEntity
import app.welronex.model.remote.feature.profile.request.NotificationSettingsRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CreateNotificationSettingsUseCase(
    private val repository: UserProfileRepository
) {
    operator fun invoke(
        request: NotificationSettingsRequest
    ): Flow<Resource<NotificationSettingsEntity>> = flow {
        emit(Resource.Loading)
        // If this call throws, collectors see Loading and then the exception, with no further
        // Resource.
        emit(repository.createNotificationSettings(request))
    }.flowOn(Dispatchers.IO)
}
