/*
 * Sends a status update for an existing coin purchase, chosen by its purchase id, to the wallet
 * repository. It streams Loading and then the repository's BaseResponse result on Dispatchers.IO.
 */
package app.welronex.domain.usecase.wallet

import app.welronex.core.network.Resource
import app.welronex.domain.repository.wallet.WalletRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.wallet.request.CoinPurchaseStatusRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpdateCoinPurchaseStatusUseCase (
    private val repository: WalletRepository
) {
    /**
     * The flow is cold, so nothing is sent until it is collected, and collecting it twice sends
     * the update twice.
     */
    operator fun invoke(purchaseId: Int, request: CoinPurchaseStatusRequest): Flow<Resource<BaseResponse>> = flow {
        emit(Resource.Loading) // loader
        emit(repository.updateCoinPurchaseStatus(purchaseId, request)) // actual data
    }.flowOn(Dispatchers.IO)
}
