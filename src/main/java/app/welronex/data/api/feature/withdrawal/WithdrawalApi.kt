/*
 * Declares Retrofit suspend endpoints for cashing out diamonds. They read a user's withdrawal
 * history and settlements, submit a withdrawal, and list, add, set as default and change the
 * status of payment methods. Every call returns a Retrofit Response for the caller to check.
 */
package app.welronex.data.api.feature.withdrawal

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.withdrawal.request.PaymentMethodStatusRequest
import app.welronex.model.remote.feature.withdrawal.request.SetDefaultRequest
import app.welronex.model.remote.feature.withdrawal.request.WithdrawDiamondRequest
import app.welronex.model.remote.feature.withdrawal.response.GenericResponse
import app.welronex.model.remote.feature.withdrawal.response.PaymentMethodResponse
import app.welronex.model.remote.feature.withdrawal.response.UserSettlementResponse
import app.welronex.model.remote.feature.withdrawal.response.WithdrawDiamondResponse
import app.welronex.model.remote.feature.withdrawal.response.WithdrawalHistoryResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface WithdrawalApi {

    /**
     * The user id is an Int path value.
     */
    @GET("wallet/user-withdrawals/{id}")
    suspend fun getUserWithdrawals(
        @Path("id") userId: Int,
    ): Response<WithdrawalHistoryResponse>

    /**
     * No user id is sent in the path or query.
     */
    @GET("users/user-settlements")
    suspend fun getUserSettlements(): Response<UserSettlementResponse>

    @POST("wallet/user-withdrawals")
    suspend fun withdrawDiamonds(
        @Body requestBody: WithdrawDiamondRequest
    ): Response<WithdrawDiamondResponse>

    @GET("users/payment-methods")
    suspend fun getAllPaymentMethods(): Response<PaymentMethodResponse>
    /**
     * The body is a loose map, so the fields sent can differ between calls. JvmSuppressWildcards
     * keeps the value type as Any? for the converter instead of a wildcard. With Response<Unit>,
     * any reply body is discarded.
     */
    @POST("users/payment-methods/create")
    suspend fun addPaymentMethod(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<Unit>

    /**
     * The two PATCH calls use separate paths: this one sends the default choice, and the next
     * sends a status change.
     */
    @PATCH("users/payment-methods/update")
    suspend fun setDefaultPaymentMethod(
        @Body body: SetDefaultRequest
    ): Response<BaseResponse>

    @PATCH("users/payment-methods/update/status")
    suspend fun updatePaymentMethodStatus(
        @Body request: PaymentMethodStatusRequest,
    ): Response<GenericResponse>
}
