/*
 * Stores FCM token data via the profile repository and returns a cold flow that emits a loading
 * state, then the repository's response, with the call moved to the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.UserFcmTokenData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * UseCase untuk:
 * Menyimpan FCM token ke server
 * Token ini digunakan untuk push notification
 */
class SaveUserFcmTokenUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    operator fun invoke(request: UserFcmTokenData): Flow<Resource<BaseResponse>> =
        flow {
            // Loading is emitted before the call so a UI can show progress; nothing runs until the
            // flow is collected.
            emit(Resource.Loading)
            emit(repository.saveUserFcmToken(request))
        }.flowOn(Dispatchers.IO)
}
