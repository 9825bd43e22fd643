/*
 * Forwards private-call operations (start, accept, end, decline, status update and query, coin
 * deduction, call-log messages) to PrivateCallApi and returns each outcome as a Resource. Every
 * network method goes through safeApiCall with the same token-refresh API and preferences
 * repository. Some methods unwrap the response envelope's inner data, while others return
 * safeApiCall's result as it comes back. Call-log messages that are sent successfully are also
 * kept in an in-memory list under a lock, and clearCallLogs empties that list.
 */
package app.welronex.data.repository.feature.privatecall

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.privatecall.PrivateCallApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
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

import com.example.logger.SalsaLogger

import javax.inject.Inject

import retrofit2.Response

/**
 * tokenRefreshApi and preferenceRepository are never called directly here; they are only passed
 * through to each safeApiCall.
 */
internal class PrivateCallRepositoryImpl @Inject constructor(
    private val api: PrivateCallApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), PrivateCallRepository {

    /**
     * The call-log messages the backend accepted this session, oldest first; clearCallLogs
     * empties it.
     */
    private val sentCallLogs = mutableListOf<SendCallLogMessageResponse>()

    /**
     * On success this returns the envelope's inner data rather than the envelope. An error is
     * rebuilt from its code alone.
     */
    override suspend fun initiateCall(request: InitiateCallRequest): Resource<InitiateCallResponse> {
        val result = safeApiCall(
            apiCall = { api.initiateCall(request) },
            tokenRefreshApi = tokenRefreshApi,
            preferenceRepository = preferenceRepository
        )

        return when (result) {
            is Resource.Success -> Resource.Success(result.data.data)
            is Resource.Error -> Resource.Error(result.code)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Unlike the other methods, acceptCall unwraps the envelope inside the lambda, so a Success
     * from safeApiCall already holds AcceptCallResponse.
     */
    override suspend fun acceptCall(request: AcceptCallRequest): Resource<AcceptCallResponse> {
        return safeApiCall(
            apiCall = {
                // Unwrap the API envelope so safeApiCall receives the inner payload
                val response = api.acceptCall(request.callId, request)
                if (response.isSuccessful) {
                    // A null body and a body whose data field is null both end in the same "Empty
                    // response body" exception.
                    val envelope = response.body()
                    val data = envelope?.data
                    if (data != null) {
                        // Wrapping the payload in Response.success gives the lambda a Retrofit
                        // Response to return, which keeps its shape the same as the other apiCall
                        // lambdas.
                        Response.success(data)
                    } else {
                        throw Exception("Empty response body")
                    }
                } else {
                    // A non-2xx reply is thrown as an exception that carries the HTTP code and
                    // message, instead of being returned as a Response.
                    throw Exception("API error ${response.code()}: ${response.message()}")
                }
            },
            tokenRefreshApi = tokenRefreshApi,
            preferenceRepository = preferenceRepository
        )
    }

    /**
     * The whole BaseResponse is kept on success. An error is reduced to its code.
     */
    override suspend fun endCall(callId: String): Resource<BaseResponse> {
        val result = safeApiCall(
            apiCall = { api.endCall(callId) },
            tokenRefreshApi = tokenRefreshApi,
            preferenceRepository = preferenceRepository
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(result.code)
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun declineCall(callId: String): Resource<BaseResponse> {
        // safeApiCall's result is returned unchanged, so any error details beyond the code reach
        // the caller.
        return safeApiCall(
            apiCall = { api.declineCall(callId) },
            tokenRefreshApi = tokenRefreshApi,
            preferenceRepository = preferenceRepository
        )
    }

    override suspend fun updateCallStatus(request: UpdateCallStatusRequest): Resource<BaseResponse> {
        val result = safeApiCall(
            apiCall = { api.updateCallStatus(request) },
            tokenRefreshApi = tokenRefreshApi,
            preferenceRepository = preferenceRepository)
        // This passes the result through as is, the same way declineCall does.
        return result
    }

    override suspend fun getCurrentCallStatus(userId: Long): Resource<CallStatusResponse> {
        return safeApiCall(
            apiCall = { api.getCurrentCallStatus(userId) },
            tokenRefreshApi = tokenRefreshApi,
            preferenceRepository = preferenceRepository)
    }

    override suspend fun deductCallerBalance(request: DeductCoinBalanceRequest): Resource<DeductCoinBalanceResponse> {
        // Success unwraps the envelope's data field. On Error the full Resource is logged before
        // it is reduced to its code, so the log keeps details the caller loses.
        return when (val result = safeApiCall(
            apiCall = { api.deductCoinBalance(request) },
            tokenRefreshApi = tokenRefreshApi,
            preferenceRepository = preferenceRepository)
        ) {
            is Resource.Success -> Resource.Success(result.data.data)
            is Resource.Error ->  {
                SalsaLogger.d("MY_ERROR",result.toString())
                Resource.Error(result.code)}
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Forgets the call-log messages recorded this session; nothing is sent to the backend.
     */
    override suspend fun clearCallLogs() {
        // This uses the same lock as the add in sendCallLogMessage, so a clear cannot interleave
        // with an append made from another thread.
        synchronized(sentCallLogs) { sentCallLogs.clear() }
    }

    override suspend fun sendCallLogMessage(request: SendCallLogMessageRequest): Resource<SendCallLogMessageResponse> {
        return when (val result = safeApiCall(
            apiCall = { api.sendCallLogMessage(request) },
            tokenRefreshApi = tokenRefreshApi,
            preferenceRepository = preferenceRepository)
        ) {
            is Resource.Success -> {
                // Only accepted messages are recorded, and they are appended in the order their
                // requests complete.
                synchronized(sentCallLogs) { sentCallLogs.add(result.data) }
                Resource.Success(result.data)
            }
                is Resource.Error ->  {
                // The whole Error is logged here, but only its code is returned.
                SalsaLogger.d("CALL_LOG_ERROR",result.toString())
                Resource.Error(result.code)}
            is Resource.Loading -> Resource.Loading
        }
    }
}
