package app.welronex.data.repository.feature.profile

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.UpdateAgencyCodeRequest
import app.welronex.model.remote.feature.profile.request.UpdateAgencyCodeResponse
import app.welronex.model.remote.feature.profile.request.UpdateRatePerMinuteRequest
import app.welronex.model.remote.feature.profile.request.UpdateWithdrawalMethodStatusRequest
import app.welronex.model.remote.feature.profile.request.VerifyAgencyCodeRequest
import app.welronex.model.remote.feature.profile.response.AvailablePayoutMethodResponse
import app.welronex.model.remote.feature.profile.response.VerifyAgencyCodeResponse

// Repository that sends profile update and lookup requests to the API. Each call goes
// through safeApiCall with token refresh enabled, and errors are passed on with only
// their message.
class UserProfileRepositoryImpl(
    private val api: UserProfileApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), UserProfileRepository {

    /**
     * The result is rebuilt, not returned as-is. An Error keeps only its message, so any other
     * detail on the original error is dropped. Loading is passed through unchanged.
     */
    override suspend fun updateWithdrawalMethodStatus(request: UpdateWithdrawalMethodStatusRequest): Resource<BaseResponse> = when (
        val result = safeApiCall(
            { api.updateWithdrawalMethodStatus(request) },
            true,
            preferenceRepository,
            tokenRefreshApi
        )
    ) {
        is Resource.Success -> Resource.Success(result.data)
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Loading -> Resource.Loading
    }

    /**
     * This takes no arguments. A successful empty list is returned as Success, not as Error.
     */
    override suspend fun getAvailablePayoutMethods(): Resource<List<AvailablePayoutMethodResponse>> = when (
        val result = safeApiCall(
            { api.getAvailablePayoutMethods() },
            true,
            preferenceRepository,
            tokenRefreshApi
        )
    ) {
        is Resource.Success -> Resource.Success(result.data)
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Loading -> Resource.Loading
    }

    /**
     * Callers pass a bare string, and it is wrapped in VerifyAgencyCodeRequest here. An empty code
     * is sent as it is, without a local check.
     */
    override suspend fun verifyAgencyCode(code: String): Resource<VerifyAgencyCodeResponse> = when (
        val result = safeApiCall(
            { api.verifyAgencyCode(VerifyAgencyCodeRequest(code)) },
            true,
            preferenceRepository,
            tokenRefreshApi
        )
    ) {
        is Resource.Success -> Resource.Success(result.data)
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Loading -> Resource.Loading
    }

    /**
     * The body is a plain map, so the JSON key is fixed by this "agencyCode" literal. Renaming the
     * property on UpdateAgencyCodeRequest does not change what is sent, and no other request
     * fields are included.
     */
    override suspend fun updateAgencyCode(request: UpdateAgencyCodeRequest): Resource<UpdateAgencyCodeResponse> = when (
        val result = safeApiCall(
            { api.updateAgencyCode(mapOf("agencyCode" to request.agencyCode)) },
            true,
            preferenceRepository,
            tokenRefreshApi
        )
    ) {
        is Resource.Success -> Resource.Success(result.data)
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Loading -> Resource.Loading
    }

    /**
     * ratePerMin is sent as its toString() text under the literal key "ratePerMin". For example,
     * an Int 5 goes as "5". Other fields of the request are not sent.
     */
    override suspend fun updateRatePerMinute(request: UpdateRatePerMinuteRequest): Resource<BaseResponse> = when (
        val result = safeApiCall(
            { api.updateRatePerMinute(mapOf("ratePerMin" to request.ratePerMin.toString())) },
            true,
            preferenceRepository,
            tokenRefreshApi
        )
    ) {
        is Resource.Success -> Resource.Success(result.data)
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Loading -> Resource.Loading
    }
}
