/*
 * Wraps the wallet endpoints of WalletApi behind the WalletRepository interface, sending each
 * request through the inherited safeApiCall along with the preference repository and token refresh
 * API. Every method maps the returned Resource the same way: Loading passes through, Error is
 * rebuilt keeping only its message, and Success is unwrapped from the response's data field.
 * fetchOrCreateWallet chains getWalletInfo and createWallet, so a user with no wallet gets one on
 * first fetch.
 */
package app.welronex.data.repository.wallet

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.wallet.WalletApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.wallet.WalletRepository
import app.welronex.model.local.wallet.WalletEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.wallet.request.CoinPurchaseRequest
import app.welronex.model.remote.wallet.request.CoinPurchaseStatusRequest
import app.welronex.model.remote.wallet.response.CoinPurchase

import javax.inject.Inject

class WalletRepositoryImpl @Inject constructor(
    private val api: WalletApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : WalletRepository, BaseRepository() {

    /**
     * Returns a wallet or an error. A Success holding null from getWalletInfo leads to
     * createWallet, while Loading and Error from the lookup are returned without attempting
     * creation.
     */
    override suspend fun fetchOrCreateWallet(userId: Long): Resource<WalletEntity> {
        return when (val fetched = getWalletInfo(userId)) {
            is Resource.Loading -> fetched
            is Resource.Success -> {
                // No wallet yet for this user: create one
                if (fetched.data != null) Resource.Success(fetched.data) else createWallet(userId)
            }

            is Resource.Error -> fetched
        }
    }

    override suspend fun getWalletInfo(userId: Long): Resource<WalletEntity?> {
        return when (val resource = safeApiCall(
            apiCall = { api.getWalletInfo(userId) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            Resource.Loading -> Resource.Loading
            is Resource.Success -> {
                // A missing body or a null data field gives Success(null), not an Error.
                // fetchOrCreateWallet reads that as meaning no wallet exists yet.
                Resource.Success(resource.data?.data?.toEntity())
            }

            is Resource.Error -> Resource.Error(
                message = resource.message
            )
        }
    }

    override suspend fun createWallet(userId: Long): Resource<WalletEntity> {
        return when (val resource = safeApiCall(
            apiCall = { api.createWallet(userId) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            Resource.Loading -> Resource.Loading
            is Resource.Success -> {
                // Unlike getWalletInfo, a missing body or null data here becomes an Error, so a
                // Success from this method always carries an entity.
                val entity = resource.data?.data?.toEntity()
                if (entity != null) Resource.Success(entity)
                else Resource.Error(message = "Wallet data missing")
            }

            is Resource.Error -> Resource.Error(
                message = resource.message
            )
        }
    }

    override suspend fun coinPurchase(request: CoinPurchaseRequest): Resource<CoinPurchase?> {
        return when (val resource = safeApiCall(
            apiCall = { api.coinPurchase(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            Resource.Loading -> Resource.Loading
            is Resource.Success -> {
                // The purchase payload is returned without mapping. A null body or null data still
                // yields Success(null) rather than an Error.
                Resource.Success(resource.data?.data)
            }

            is Resource.Error -> Resource.Error(
                message = resource.message
            )
        }
    }

    override suspend fun updateCoinPurchaseStatus(
        purchaseId: Int,
        request: CoinPurchaseStatusRequest
    ): Resource<BaseResponse> {
        return when (val resource = safeApiCall(
            apiCall = { api.updateCoinPurchaseStatus(purchaseId, request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            Resource.Loading -> Resource.Loading
            is Resource.Success -> {
                // Passes the whole response body through rather than unwrapping a data field.
                Resource.Success(resource.data)
            }

            is Resource.Error -> Resource.Error(
                message = resource.message
            )
        }
    }

}
