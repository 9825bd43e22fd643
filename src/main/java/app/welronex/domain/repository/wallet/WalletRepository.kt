/*
 * Declares wallet operations by user id: looking up, creating, or fetching-or-creating a wallet.
 * It also records a coin purchase and later updates that purchase's status by purchase id. Each
 * call suspends and wraps its result in a Resource.
 */
package app.welronex.domain.repository.wallet

import app.welronex.core.network.Resource
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.wallet.request.CoinPurchaseRequest
import app.welronex.model.remote.wallet.request.CoinPurchaseStatusRequest
import app.welronex.model.remote.wallet.response.CoinPurchase

interface WalletRepository {

    /**
     * The wrapped purchase is nullable, so a successful call may still carry no purchase.
     */
    suspend fun coinPurchase(request: CoinPurchaseRequest): Resource<CoinPurchase?>

    /**
     * userId is a Long here, while RazorpayRepository.createOrder takes an Int. Success(null) means
     * the user has no wallet yet.
     */
    suspend fun getWalletInfo(userId: Long): Resource<WalletEntity?>

    suspend fun createWallet(userId: Long): Resource<WalletEntity>

    /**
     * Unlike getWalletInfo, its wrapped wallet is non-null, so callers get no null case on
     * success.
     */
    suspend fun fetchOrCreateWallet(userId: Long): Resource<WalletEntity>

    suspend fun updateCoinPurchaseStatus(
        purchaseId: Int,
        request: CoinPurchaseStatusRequest,
    ): Resource<BaseResponse>
}
