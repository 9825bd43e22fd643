/*
 * Turns a lookup of one coin bundle by id into a cold Flow that emits a loading state, then the
 * repository's own Resource result.
 */
package app.welronex.domain.usecase.coinbundle

import app.welronex.core.network.Resource
import app.welronex.domain.repository.coinbundle.CoinBundleRepository
import app.welronex.model.local.feature.coin.CoinBundleEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetCoinBundleByIdUseCase(
    private val coinBundleRepository: CoinBundleRepository
) {
    operator fun invoke(bundleId: Int): Flow<Resource<CoinBundleEntity>> = flow {
        emit(Resource.Loading)
        // Runs on Dispatchers.IO through flowOn, and each new collector repeats the lookup.
        emit(coinBundleRepository.getCoinBundleById(bundleId))
    }.flowOn(Dispatchers.IO)
}
