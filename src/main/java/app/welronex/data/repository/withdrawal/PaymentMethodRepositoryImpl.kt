/*
 * Forwards each withdrawal and payment-method operation to WithdrawalApi and returns the outcome
 * as a Resource. Every method wraps its API call in a lambda and passes it to the inherited
 * safeApiCall, along with the preferences repository and the token refresh API. The class keeps no
 * state besides its three injected dependencies, so it imposes no order on calls.
 */
package app.welronex.data.repository.withdrawal

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.withdrawal.WithdrawalApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.withdrawal.PaymentMethodRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.withdrawal.request.PaymentMethodStatusRequest
import app.welronex.model.remote.feature.withdrawal.request.SetDefaultRequest
import app.welronex.model.remote.feature.withdrawal.request.WithdrawDiamondRequest
import app.welronex.model.remote.feature.withdrawal.response.GenericResponse
import app.welronex.model.remote.feature.withdrawal.response.PaymentMethodResponse
import app.welronex.model.remote.feature.withdrawal.response.UserSettlementResponse
import app.welronex.model.remote.feature.withdrawal.response.WithdrawDiamondResponse
import app.welronex.model.remote.feature.withdrawal.response.WithdrawalHistoryResponse

import javax.inject.Inject

/**
 * The preferences repository and token refresh API are never used directly here; they are only
 * forwarded to safeApiCall on every request.
 */
class PaymentMethodRepositoryImpl @Inject constructor(
    private val api: WithdrawalApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), PaymentMethodRepository {

    /**
     * The API call is passed as a lambda, so the request runs only when safeApiCall invokes that
     * block.
     */
    override suspend fun getAllPaymentMethods(): Resource<PaymentMethodResponse> =
        safeApiCall(
            { api.getAllPaymentMethods() },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )

    override suspend fun getUserSettlements(): Resource<UserSettlementResponse> =
        safeApiCall(
            { api.getUserSettlements() },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )

    /**
     * oldId and newId are passed to SetDefaultRequest by position, so swapping them swaps their
     * roles in the request. The out projection lets any BaseResponse subtype pass through.
     */
    override suspend fun setDefaultMethod(
        oldId: Int,
        newId: Int
    ): Resource<out BaseResponse> {
        return safeApiCall(
            { api.setDefaultPaymentMethod(SetDefaultRequest(oldId, newId)) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }

    /**
     * The request is forwarded unchanged, and nothing in this method validates the amount it
     * carries.
     */
    override suspend fun withdrawDiamonds(request: WithdrawDiamondRequest): Resource<WithdrawDiamondResponse> {
        return safeApiCall(
            { api.withdrawDiamonds(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }
    override suspend fun updatePaymentMethodStatus(
        request: PaymentMethodStatusRequest
    ): Resource<GenericResponse> {
        return safeApiCall(
            { api.updatePaymentMethodStatus(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }
    /**
     * The user id comes from the caller rather than from stored preferences.
     */
    override suspend fun getUserWithdrawals(
        userId: Int
    ): Resource<WithdrawalHistoryResponse> {
        return safeApiCall(
            { api.getUserWithdrawals(userId) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }
    /**
     * The map is sent as given: its values may be null, and nothing here checks its keys. The Unit
     * payload means the Resource carries only success or failure.
     */
    override suspend fun addPaymentMethod(
        body: Map<String, Any?>
    ): Resource<Unit> {
        return safeApiCall(
            { api.addPaymentMethod(body) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
    }
}
