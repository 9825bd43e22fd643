/*
 * Loads the wallet entity for a user id through the repository as a cold Flow that emits Loading,
 * then the repository's Resource, on Dispatchers.IO.
 */
package app.welronex.domain.usecase.wallet

import app.welronex.core.network.Resource
import app.welronex.domain.repository.wallet.WalletRepository
import app.welronex.model.local.wallet.WalletEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetWalletInfoUseCase (
    private val repository: WalletRepository
) {
    /**
     * userId is a Long here, while the Razorpay order use case takes an Int.
     */
    operator fun invoke(userId: Long): Flow<Resource<WalletEntity>> = flow {
        emit(Resource.Loading) // loader
        emit(repository.fetchOrCreateWallet(userId)) // actual data
    }.flowOn(Dispatchers.IO)
}
