/*
 * Asks the profile repository to send the notification described by the request, wrapping the call
 * in a cold flow of a loading state followed by the repository's response.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.SendNotificationRequest

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * UseCase untuk:
 * Mengirim notifikasi ke user tertentu
 */
class SendNotificationUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    operator fun invoke(request: SendNotificationRequest): Flow<Resource<BaseResponse>> =
        flow {
            emit(Resource.Loading)
            // The repository's Resource is forwarded unchanged, so any success or error state
            // comes from the repository, and the flow completes after it.
            emit(repository.sendNotification(request))
        }.flowOn(Dispatchers.IO)
}
