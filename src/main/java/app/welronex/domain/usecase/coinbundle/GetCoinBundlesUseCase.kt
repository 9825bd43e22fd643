/*
 * Exposes the coin bundle list fetch as a Flow that emits Resource.Loading and then the
 * repository's Resource, unchanged.
 */
package app.welronex.domain.usecase.coinbundle

import app.welronex.core.network.Resource
import app.welronex.domain.repository.coinbundle.CoinBundleRepository
import app.welronex.model.remote.coinbundle.response.CoinBundlesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetCoinBundlesUseCase(
    private val coinBundleRepository: CoinBundleRepository
) {
    operator fun invoke(): Flow<Resource<CoinBundlesResponse>> = flow {
        emit(Resource.Loading)
        // Nothing caches the result, so collecting twice makes two repository calls.
        emit(coinBundleRepository.getCoinBundles())
    }.flowOn(Dispatchers.IO)
}
