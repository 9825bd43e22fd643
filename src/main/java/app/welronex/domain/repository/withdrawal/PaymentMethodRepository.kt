/*
 * Declares withdrawal operations: listing, adding and managing payment methods, reading
 * settlements and withdrawal history, and withdrawing diamonds. Every call suspends and returns a
 * Resource. Reply types range from the shared BaseResponse to responses specific to withdrawals.
 */
package app.welronex.domain.repository.withdrawal

import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.withdrawal.request.PaymentMethodStatusRequest
import app.welronex.model.remote.feature.withdrawal.request.WithdrawDiamondRequest
import app.welronex.model.remote.feature.withdrawal.response.GenericResponse
import app.welronex.model.remote.feature.withdrawal.response.PaymentMethodResponse
import app.welronex.model.remote.feature.withdrawal.response.UserSettlementResponse
import app.welronex.model.remote.feature.withdrawal.response.WithdrawDiamondResponse
import app.welronex.model.remote.feature.withdrawal.response.WithdrawalHistoryResponse

interface PaymentMethodRepository {
    suspend fun getAllPaymentMethods(): Resource<PaymentMethodResponse>

    /**
     * The method comes as a loose map of field names to nullable values, not a typed request, and
     * success carries only Unit.
     */
    suspend fun addPaymentMethod(data: Map<String, Any?>): Resource<Unit>

    /**
     * Both the old and the new id are required, so the caller must already know which method is
     * the current default.
     */
    suspend fun setDefaultMethod(oldId: Int, newId: Int): Resource<BaseResponse>

    suspend fun getUserSettlements(): Resource<UserSettlementResponse>

    suspend fun updatePaymentMethodStatus(request: PaymentMethodStatusRequest): Resource<GenericResponse>

    suspend fun withdrawDiamonds(request: WithdrawDiamondRequest): Resource<WithdrawDiamondResponse>

    /**
     * The user id is an Int here, while the wallet calls take a Long.
     */
    suspend fun getUserWithdrawals(userId: Int): Resource<WithdrawalHistoryResponse>
}
