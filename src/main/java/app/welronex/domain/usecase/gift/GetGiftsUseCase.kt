/*
 * Loads the gift list as a cold flow that emits Loading and then the repository's Resource result,
 * with flowOn running the repository call on the IO dispatcher.
 */
package app.welronex.domain.usecase.gift

import app.welronex.core.network.Resource
import app.welronex.domain.repository.gift.GiftRepository
import app.welronex.model.local.feature.gift.GiftEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetGiftsUseCase(
    private val repository: GiftRepository
) {
    operator fun invoke(): Flow<Resource<List<GiftEntity>>> = flow {
        emit(Resource.Loading)
        emit(repository.getGifts())
    }.flowOn(Dispatchers.IO)
}
