/*
 * Contract for the lifecycle of a private call. Starting, accepting and status updates take
 * request objects, while ending and declining need only the call id string. Coin deduction from
 * the caller and call log messages sit beside these calls. Each call returns a Resource except
 * clearCallLogs.
 */
package app.welronex.domain.repository.feature.privatecall

import app.welronex.core.network.Resource
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.chat.request.SendCallLogMessageRequest
import app.welronex.model.remote.feature.chat.response.SendCallLogMessageResponse
import app.welronex.model.remote.privatecallresponse.AcceptCallRequest
import app.welronex.model.remote.privatecallresponse.AcceptCallResponse
import app.welronex.model.remote.privatecallresponse.CallStatusResponse
import app.welronex.model.remote.privatecallresponse.DeductCoinBalanceRequest
import app.welronex.model.remote.privatecallresponse.DeductCoinBalanceResponse
import app.welronex.model.remote.privatecallresponse.InitiateCallRequest
import app.welronex.model.remote.privatecallresponse.InitiateCallResponse
import app.welronex.model.remote.privatecallresponse.UpdateCallStatusRequest

interface PrivateCallRepository {

    suspend fun initiateCall(request: InitiateCallRequest):Resource<InitiateCallResponse>

    suspend fun acceptCall(request: AcceptCallRequest):Resource<AcceptCallResponse>

    /**
     * End and decline share one shape: a call id string in and a BaseResponse out.
     */
    suspend fun endCall(callId: String):Resource<BaseResponse>

    suspend fun declineCall(callId: String):Resource<BaseResponse>

    suspend fun updateCallStatus(request: UpdateCallStatusRequest):Resource<BaseResponse>

    suspend fun sendCallLogMessage(request: SendCallLogMessageRequest):Resource<SendCallLogMessageResponse>

    /**
     * Takes a request object and returns its own response type, not a bare BaseResponse.
     */
    suspend fun deductCallerBalance(request: DeductCoinBalanceRequest):Resource<DeductCoinBalanceResponse>

    /**
     * Returns nothing, so the caller gets no result to check.
     */
    suspend fun clearCallLogs()

    /**
     * Looks up status by a Long user id instead of a call id, so a caller can ask without holding
     * a call id.
     */
    suspend fun getCurrentCallStatus(userId:Long):Resource<CallStatusResponse>
}
