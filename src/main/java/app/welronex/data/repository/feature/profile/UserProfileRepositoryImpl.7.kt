package app.welronex.data.repository.feature.profile

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.request.UpdatePrimaryMethodRequest
import app.welronex.model.remote.feature.profile.response.PrimaryWithdrawalMethodResponse
import app.welronex.model.remote.feature.profile.response.WithdrawalMethodByIdResponse
import app.welronex.model.remote.feature.profile.response.WithdrawalMethodsListResponse
import javax.inject.Inject

/**
 * Profile repository whose four calls all go through safeApiCall with auth on, each handing over
 * the preferences repository and the token refresh API along with the request.
 */
class UserProfileRepositoryImpl @Inject constructor(
    private val api: UserProfileApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi
) : BaseRepository(), UserProfileRepository {

    override suspend fun getPrimaryWithdrawalMethod(): Resource<PrimaryWithdrawalMethodResponse> {
        // The result is rebuilt rather than returned as is: a success passes on only its data, an
        // error only its message. The Loading branch keeps the when exhaustive without an else.
        return when (val result = safeApiCall(
            apiCall = { api.getPrimaryWithdrawalMethod() },
            withAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                Resource.Success(result.data)
            }
            is Resource.Error -> {
                Resource.Error(message = result.message)
            }
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun getAllWithdrawalMethods(): Resource<WithdrawalMethodsListResponse> {
        return when (val result = safeApiCall(
            apiCall = { api.getAllWithdrawalMethods() },
            withAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                Resource.Success(result.data)
            }
            is Resource.Error -> {
                Resource.Error(message = result.message)
            }
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * methodId goes to the API unchanged; no range or sign check is made here.
     */
    override suspend fun getWithdrawalMethodById(methodId: Int): Resource<WithdrawalMethodByIdResponse> {
        return when (val result = safeApiCall(
            apiCall = { api.getWithdrawalMethodById(methodId) },
            withAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                Resource.Success(result.data)
            }
            is Resource.Error -> {
                Resource.Error(message = result.message)
            }
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun updatePrimaryWithdrawalMethod(
        request: UpdatePrimaryMethodRequest
    ): Resource<BaseResponse> {
        // Same wrapping as getPrimaryWithdrawalMethod; the reply type here is the plain
        // BaseResponse.
        return when (val result = safeApiCall(
            apiCall = { api.updatePrimaryWithdrawalMethod(request) },
            withAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                Resource.Success(result.data)
            }
            is Resource.Error -> {
                Resource.Error(message = result.message)
            }
            is Resource.Loading -> Resource.Loading
        }
    }

}
