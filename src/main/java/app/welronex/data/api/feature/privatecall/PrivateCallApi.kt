/*
 * Retrofit endpoints for private calls: starting a call, accepting, declining or ending it by the
 * id in its path, writing and reading call status, deducting coins, and posting a call log chat
 * message. Every method suspends and returns the raw Response, so an error status comes back as an
 * unsuccessful response rather than being thrown, and the caller must check it before reading the
 * body. The interface keeps no state of its own.
 */
package app.welronex.data.api.feature.privatecall

import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.PrivateCallRespone
import app.welronex.model.remote.feature.chat.request.SendCallLogMessageRequest
import app.welronex.model.remote.feature.chat.response.SendCallLogMessageResponse
import app.welronex.model.remote.privatecallresponse.AcceptCallApiResponse
import app.welronex.model.remote.privatecallresponse.AcceptCallRequest
import app.welronex.model.remote.privatecallresponse.CallStatusResponse
import app.welronex.model.remote.privatecallresponse.DeductCoinBalanceApiResponse
import app.welronex.model.remote.privatecallresponse.DeductCoinBalanceRequest
import app.welronex.model.remote.privatecallresponse.DeductCoinBalanceResponse
import app.welronex.model.remote.privatecallresponse.InitiateCallRequest
import app.welronex.model.remote.privatecallresponse.InitiateCallResponse
import app.welronex.model.remote.privatecallresponse.UpdateCallStatusRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PrivateCallApi {

    /**
     * Relative to the base URL (which ends in v1/), like every other endpoint here.
     */
    @POST("chats/sendCallMessage")
    suspend fun sendCallLogMessage(
        @Body request: SendCallLogMessageRequest
    ): Response<SendCallLogMessageResponse>


    /**
     * Shares its path with getCurrentCallStatus; this POST writes a status from the body, while
     * the GET reads one by user id.
     */
    @POST("streams/call/status")
    suspend fun updateCallStatus(
        @Body request: UpdateCallStatusRequest
    ): Response<BaseResponse>

    /**
     * The payload arrives wrapped in the generic PrivateCallRespone envelope, so callers unwrap it
     * to reach InitiateCallResponse.
     */
    @POST("streams/call/initiate/stream-io")
    suspend fun initiateCall(
        @Body request: InitiateCallRequest
    ): Response<PrivateCallRespone<InitiateCallResponse>>

    /**
     * Retrofit URL-encodes callId into the path segment; of the three callId endpoints, only
     * accept also sends a body.
     */
    @PATCH("streams/call/accept/{callId}")
    suspend fun acceptCall(
        @Path("callId") callId: String,
        @Body request: AcceptCallRequest
    ): Response<AcceptCallApiResponse>

    @PATCH("streams/call/decline/{callId}")
    suspend fun declineCall(
        @Path("callId") callId: String
    ): Response<BaseResponse>

    @PATCH("streams/call/end/{callId}")
    suspend fun endCall(
        @Path("callId") callId: String
    ): Response<BaseResponse>

    @GET("streams/call/status")
    suspend fun getCurrentCallStatus(
        @Query("userId") userId: Long
    ): Response<CallStatusResponse>

    /**
     * The response nests DeductCoinBalanceResponse inside the generic DeductCoinBalanceApiResponse
     * wrapper.
     */
    @POST("streams/call/deduct-balance")
    suspend fun deductCoinBalance(
        @Body request: DeductCoinBalanceRequest
    ): Response<DeductCoinBalanceApiResponse<DeductCoinBalanceResponse>>
}
