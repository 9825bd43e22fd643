package app.welronex.data.repository.feature.profile

import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.feature.profile.response.FollowCheckResponse
import app.welronex.model.remote.feature.profile.response.TermsAndPrivacyPolicyResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance; it keeps no state of its own, so concurrent calls share only the injected
 * dependencies.
 */
@Singleton
internal class UserProfileRepositoryImpl @Inject constructor(
    private val api: UserProfileApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val tokenRefreshApi: TokenRefreshApi,
) : BaseRepository(), UserProfileRepository {



    /**
     * The when is an expression over Resource, so every variant must be matched; a new Resource
     * subtype stops this compiling until each method here handles it. Errors are rebuilt from the
     * message alone, and Loading is passed through as is.
     */
    override suspend fun getTerms(): Resource<TermsAndPrivacyPolicyResponse> = when(val result = safeApiCall({api.getTerms()},
        preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Success -> Resource.Success(data = result.data)
        is Resource.Loading -> Resource.Loading
    }

    override suspend fun getPrivacyPolicy(): Resource<TermsAndPrivacyPolicyResponse> = when(val result = safeApiCall({api.getPrivacyPolicy()},
        preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Success -> Resource.Success(data = result.data)
        is Resource.Loading -> Resource.Loading
    }

    /**
     * Same mapping as getTerms; userId reaches the API unchanged, with no check on its value.
     */
    override suspend fun followCheck(userId: Long): Resource<FollowCheckResponse> = when(val result = safeApiCall({api.followCheck(userId)},
        preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Success -> Resource.Success(data = result.data)
        is Resource.Loading -> Resource.Loading
    }

    override suspend fun followUser(userId: Long): Resource<BaseResponse> = when(val result = safeApiCall({api.followUser(userId)},
        preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Success -> Resource.Success(data = result.data)
        is Resource.Loading -> Resource.Loading
    }

    override suspend fun unFollowUser(userId: Long): Resource<BaseResponse> = when(val result = safeApiCall({api.unFollowUser(userId)},
        preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Success -> Resource.Success(data = result.data)
        is Resource.Loading -> Resource.Loading
    }

}
