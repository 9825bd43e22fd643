/*
 * Sends a gift and reports progress as a flow: Loading first, then the repository's
 * Resource-wrapped GiftEntity.
 */
package app.welronex.domain.usecase.gift

import app.welronex.core.network.Resource
import app.welronex.domain.repository.gift.GiftRepository
import app.welronex.model.local.feature.gift.GiftEntity
import app.welronex.model.remote.gift.request.SendGiftRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SendGiftsUseCase(
    private val repository: GiftRepository
) {
    /**
     * Each new collection reruns sendGift, so collecting this flow twice sends the gift twice;
     * flowOn moves the call onto the IO dispatcher.
     */
    operator fun invoke(request: SendGiftRequest): Flow<Resource<GiftEntity>> = flow {
        emit(Resource.Loading)
        emit(repository.sendGift(request))
    }.flowOn(Dispatchers.IO)
}
