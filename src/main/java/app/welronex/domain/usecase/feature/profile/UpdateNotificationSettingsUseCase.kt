/*
 * Turns a notification-settings update into a cold flow that emits Resource.Loading and then the
 * repository's response to the unchanged request.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.NotificationSettingsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateNotificationSettingsUseCase(
    private val repository: UserProfileRepository
) {
    operator fun invoke(request: NotificationSettingsRequest): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading)
        // Nothing catches here, so a thrown error reaches the collector after Loading has been
        // emitted.
        emit(repository.updateNotificationSettings(request))
    }.flowOn(Dispatchers.IO)
}
