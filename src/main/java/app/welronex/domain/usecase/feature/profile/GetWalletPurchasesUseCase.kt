/*
 * Loads a user's wallet purchases as a cold flow: Loading, then the repository's Resource list.
 */
package app.welronex.domain.usecase.feature.profile

import app.welronex.core.network.Resource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.model.local.feature.profile.WalletPurchaseEntity

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetWalletPurchasesUseCase @Inject constructor(
    private val repository: UserProfileRepository
) {
    operator fun invoke(userId: Long): Flow<Resource<List<WalletPurchaseEntity>>> = flow {
        emit(Resource.Loading)
        // The repository call suspends between the two emissions, so collectors see Loading for
        // its whole duration.
        emit(repository.getWalletPurchases(userId))
    }.flowOn(Dispatchers.IO)
}
