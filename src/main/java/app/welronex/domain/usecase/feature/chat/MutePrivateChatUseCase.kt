/*
 * Wraps the repository's mute call in a cold flow that emits Resource.Loading and then the
 * repository's result, with the flow block run on the IO dispatcher.
 */
package app.welronex.domain.usecase.feature.chat

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.chat.ChatRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.chat.request.MutePrivateChatRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MutePrivateChatUseCase(
    private val repository: ChatRepository
) {

    operator fun invoke(
        request: MutePrivateChatRequest
    ): Flow<Resource<BaseResponse>> =
        flow {

            emit(Resource.Loading)

            // Nothing here catches exceptions, so one thrown by the repository reaches the
            // collector after Loading.
            emit(
                repository.mutePrivateChat(
                    request
                )
            )

        }.flowOn(
            Dispatchers.IO
        )
}
