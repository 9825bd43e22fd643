/*
 * Sends a coin purchase request through the wallet repository as a cold Flow on Dispatchers.IO. It
 * emits Loading first, then the repository's Resource, whose purchase payload may be null.
 */
package app.welronex.domain.usecase.wallet

import app.welronex.core.network.Resource
import app.welronex.domain.repository.wallet.WalletRepository
import app.welronex.model.remote.wallet.request.CoinPurchaseRequest
import app.welronex.model.remote.wallet.response.CoinPurchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CoinPurchaseUseCase (
    private val repository: WalletRepository
) {
    operator fun invoke(request: CoinPurchaseRequest): Flow<Resource<CoinPurchase?>> = flow {
        emit(Resource.Loading) // loader
        // The repository already returns a Resource, so its success or error passes through
        // unchanged.
        emit(repository.coinPurchase(request)) // actual data
    }.flowOn(Dispatchers.IO)
}
