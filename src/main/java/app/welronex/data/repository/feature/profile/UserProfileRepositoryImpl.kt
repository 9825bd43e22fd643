/*
 * Implements the profile repository by turning each UserProfileApi call into a Resource for the
 * domain layer. Each suspend method sends one request through the inherited safeApiCall, always
 * passing the preferences repository and the token-refresh API, then rebuilds the result case by
 * case. Success either passes the body through or maps it with toEntity(), Error carries a message
 * or a code, and Loading is returned as is. List screens instead get a Pager flow: a factory
 * lambda creates each PagingSource anew, hands it the same dependencies plus this repository, and
 * takes the page size from the request's limit. No state is kept between calls beyond the injected
 * dependencies.
 */
package app.welronex.data.repository.feature.profile

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.welronex.core.network.Resource
import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.base.BaseRepository
import app.welronex.data.datasource.BlockedUserListPagingSource
import app.welronex.data.datasource.FAQPagingSource
import app.welronex.data.datasource.FollowerFollowingListPagingSource
import app.welronex.data.datasource.FriendsListPagingSource
import app.welronex.data.datasource.UserPhotosPagingSource
import app.welronex.data.datasource.UserReelsPagingSource
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.model.local.feature.profile.CreatePredefinedMessageRequest
import app.welronex.model.local.feature.profile.FollowerFollowingEntity
import app.welronex.model.local.feature.profile.MediaEntity
import app.welronex.model.local.feature.profile.NotificationSettingsEntity
import app.welronex.model.local.feature.profile.PredefinedMessage
import app.welronex.model.local.feature.profile.UserEntity
import app.welronex.model.local.feature.profile.WalletPurchaseEntity
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.SendNotificationRequest
import app.welronex.model.remote.feature.profile.request.BlockUserRequest
import app.welronex.model.remote.feature.profile.request.BlockedUserListQuery
import app.welronex.model.remote.feature.profile.request.CreateWithdrawalMethodRequest
import app.welronex.model.remote.feature.profile.request.FAQQuery
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest
import app.welronex.model.remote.feature.profile.request.FriendsListRequest
import app.welronex.model.remote.feature.profile.request.MediaUploadRequest
import app.welronex.model.remote.feature.profile.request.NotificationSettingsRequest
import app.welronex.model.remote.feature.profile.request.ReportUserRequest
import app.welronex.model.remote.feature.profile.request.UpdateAgencyCodeRequest
import app.welronex.model.remote.feature.profile.request.UpdateAgencyCodeResponse
import app.welronex.model.remote.feature.profile.request.UpdatePrimaryMethodRequest
import app.welronex.model.remote.feature.profile.request.UpdateProfileRequest
import app.welronex.model.remote.feature.profile.request.UpdateRatePerMinuteRequest
import app.welronex.model.remote.feature.profile.request.UpdateUserNameRequest
import app.welronex.model.remote.feature.profile.request.UpdateWithdrawalMethodStatusRequest
import app.welronex.model.remote.feature.profile.request.UserFcmTokenData
import app.welronex.model.remote.feature.profile.request.UserMediaQuery
import app.welronex.model.remote.feature.profile.request.UserStreamSettingsRequest
import app.welronex.model.remote.feature.profile.request.VerifyAgencyCodeRequest
import app.welronex.model.remote.feature.profile.response.AllFollowingListResponse
import app.welronex.model.remote.feature.profile.response.AvailablePayoutMethodResponse
import app.welronex.model.remote.feature.profile.response.BlockedUserListItem
import app.welronex.model.remote.feature.profile.response.FAQ
import app.welronex.model.remote.feature.profile.response.FollowCheckResponse
import app.welronex.model.remote.feature.profile.response.FollowersFollowingResponse
import app.welronex.model.remote.feature.profile.response.FriendsListItem
import app.welronex.model.remote.feature.profile.response.GuestStreamIoTokenResponse
import app.welronex.model.remote.feature.profile.response.PrimaryWithdrawalMethodResponse
import app.welronex.model.remote.feature.profile.response.StreamIoTokenResponse
import app.welronex.model.remote.feature.profile.response.TermsAndPrivacyPolicyResponse
import app.welronex.model.remote.feature.profile.response.UploadAvatarResponse
import app.welronex.model.remote.feature.profile.response.User
import app.welronex.model.remote.feature.profile.response.VerifyAgencyCodeResponse
import app.welronex.model.remote.feature.profile.response.WithdrawalMethodByIdResponse
import app.welronex.model.remote.feature.profile.response.WithdrawalMethodsListResponse
import com.example.logger.SalsaLogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody

// Fetches user profiles, user lists and stream.io tokens (including the guest token) from the API
// and maps the results to resources.
class UserProfileRepositoryImpl @Inject constructor(
    private val api: UserProfileApi,
    private val preferenceRepository: WelroNexPreferencesRepository,
    private val protoBuff: WelroNexProtoDataStoreRepository,
    private val tokenRefreshApi: TokenRefreshApi,
) : BaseRepository(), UserProfileRepository {

    /**
     * Fetches one profile. The body is an envelope whose inner data is the remote user, which
     * toEntity() converts to a UserEntity before it is returned.
     */
    override suspend fun getUserProfileByUserId(userId: Long): Resource<UserEntity> {
        // The request lambda and both auth dependencies go to safeApiCall, whose Resource case
        // decides which branch below runs.
        return when (val response = safeApiCall({ api.getUserProfileByUserId(userId) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)) {
            is Resource.Success -> Resource.Success(response.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = response.message)
            // Loading is matched by value rather than with is and returned unchanged. Success and
            // Error are rebuilt because their payload type changes from the response to the
            // entity, and the rebuilt Error keeps only the message.
            Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Searches profiles by name. userName may be null and is forwarded as the username argument
     * unchanged, with no check here for null or blank input.
     */
    override suspend fun getUserProfileListByUserName(userName: String?): Resource<List<UserEntity>> {
        return when (val response = safeApiCall({
            api.getUserProfileListByUserName(username = userName)
        }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)) {
            is Resource.Success -> {
                // The envelope's data is a list of remote User objects. An empty list becomes an
                // empty Success, not an Error.
                val list: List<User> = response.data.data
                // map keeps the server's order and converts each item with toEntity(), so a list
                // of three users yields three entities in the same order.
                val entityList = list.map { item ->
                    item.toEntity()
                }
                Resource.Success(entityList)
            }

            is Resource.Error -> Resource.Error(message = response.message)
            Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Returns the stream.io token response exactly as received, with no mapping. Unlike the guest
     * variant, this call supplies no token of its own.
     */
    override suspend fun getStreamIoToken(): Resource<StreamIoTokenResponse> {
        return when (val response = safeApiCall({
            api.getStreamIOToken()
        }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)) {
            is Resource.Success -> Resource.Success(response.data)
            is Resource.Error -> Resource.Error(message = response.message)
            Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Gets a stream.io token for a guest using a token the caller supplies rather than any stored
     * one. Each step is logged under the GuestStreamIoToken tag so the flow can be followed in the
     * log.
     */
    override suspend fun getGuestStreamIoToken(token: String): Resource<GuestStreamIoTokenResponse> {

        // Only the token's length is logged, so its value never reaches the log output.
        SalsaLogger.d("GuestStreamIoToken", "➡️ getGuestStreamIoToken() called with token(length)=${token.length}")

        // The caller's token is sent as an explicit header value with a Bearer prefix, so abc goes
        // out as "Bearer abc". preferenceRepository and tokenRefreshApi are still passed alongside
        // it.
        val result = safeApiCall(
            apiCall = {
                SalsaLogger.d("GuestStreamIoToken", "📡 Calling → api.getGuestStreamIOToken()")
                api.getGuestStreamIOToken("Bearer $token")
            },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )

        // Logs which Resource subclass came back, such as Success or Error, before the result is
        // branched on.
        SalsaLogger.d(
            "GuestStreamIoToken",
            "📩 safeApiCall completed → type=${result::class.java.simpleName}"
        )

        return when (result) {
            is Resource.Success -> {
                // Logs only whether the nested token is non-null. The safe calls make a missing
                // body or data block log false instead of throwing.
                SalsaLogger.d(
                    "GuestStreamIoToken",
                    "✅ SUCCESS → token received=${result.data?.data?.token != null}"
                )
                // The whole response is returned. The null checks in the log line above are not
                // applied to it, so callers must still check the nested token themselves.
                Resource.Success(result.data)
            }

            is Resource.Error -> {
                val message: String? = result.message
                // A null message is shown as Unknown error in the log only. The returned Error
                // still carries the original message, which may be null.
                SalsaLogger.e(
                    "GuestStreamIoToken",
                    "❌ ERROR → message=${message ?: "Unknown error"}"
                )
                Resource.Error(message = result.message)
            }

            Resource.Loading -> {
                SalsaLogger.d("GuestStreamIoToken", "⏳ LOADING…")
                Resource.Loading
            }
        }
    }

    /**
     * Sends stream settings for the given userId and returns the server's BaseResponse unchanged.
     * The id is a String here, while profile lookups take a Long.
     */
    override suspend fun updateUserStreamSettings(
        userId: String,
        request: UserStreamSettingsRequest
    ): Resource<BaseResponse> {
        val result = safeApiCall(
            { api.updateUserStreamSettings(userId, request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Reads the current notification settings and maps the envelope's inner data to a
     * NotificationSettingsEntity.
     */
    override suspend fun getNotificationSettings(): Resource<NotificationSettingsEntity> {
        val result = safeApiCall(
            { api.getNotificationSettings() },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Creates settings from the request and returns the created record mapped to an entity.
     * updateNotificationSettings takes the same request type but returns only the BaseResponse.
     */
    override suspend fun createNotificationSettings(request: NotificationSettingsRequest): Resource<NotificationSettingsEntity> {
        val result = safeApiCall(
            { api.createNotificationSettings(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Updates the settings and returns only the BaseResponse, so the stored settings have to be
     * read again with getNotificationSettings.
     */
    override suspend fun updateNotificationSettings(request: NotificationSettingsRequest): Resource<BaseResponse> {
        val result = safeApiCall(
            { api.updateNotificationSettings(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Uploads an already built multipart part as the avatar. The caller builds the part, including
     * its form field name and content.
     */
    override suspend fun uploadAvatar(file: MultipartBody.Part): Resource<UploadAvatarResponse> {
        val result = safeApiCall(
            { api.uploadAvatar(file) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Uploads a photo file together with its MediaUploadRequest metadata and maps the returned
     * media record to a MediaEntity.
     */
    override suspend fun uploadPhoto(file: MultipartBody.Part, request: MediaUploadRequest): Resource<MediaEntity> {
        return when (val result = safeApiCall({ api.uploadPhoto(file, request) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)) {
            is Resource.Success -> Resource.Success(result.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Follows the same flow as uploadPhoto against the reel endpoint, and also yields a
     * MediaEntity.
     */
    override suspend fun uploadReel(file: MultipartBody.Part, request: MediaUploadRequest): Resource<MediaEntity> {
        return when (val result = safeApiCall({ api.uploadReel(file, request) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)) {
            is Resource.Success -> Resource.Success(result.data.data.toEntity())
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Returns a paged flow of the user's photos. No request is made until the flow is collected.
     */
    override fun getUserPhotos(userId: Long, query: UserMediaQuery): Flow<PagingData<MediaEntity>> {
        // initialLoadSize equals pageSize, so the first load asks for query.limit items instead of
        // Paging's default of three pages. Placeholders are off, so prefetchDistance must stay
        // above zero or PagingConfig rejects the config. With a limit of 20, the next page of 20
        // is requested once the list is within one item of its loaded end.
        val config = PagingConfig(pageSize = query.limit, enablePlaceholders = false, prefetchDistance = 1, initialLoadSize = query.limit)
        // Pager calls this factory again on every refresh, because an invalidated PagingSource
        // cannot be reused. Each new source gets the same userId and query, and this inside the
        // lambda is the repository itself.
        return Pager(config = config, pagingSourceFactory = {
            UserPhotosPagingSource(api, userId, query, preferenceRepository, tokenRefreshApi, this)
        }).flow
    }

    /**
     * Same paging setup as getUserPhotos, with UserReelsPagingSource loading the user's reels.
     */
    override fun getUserReels(userId: Long, query: UserMediaQuery): Flow<PagingData<MediaEntity>> {
        // Page size and first load both come from query.limit, so a change of size needs a new
        // query and a new flow.
        val config = PagingConfig(pageSize = query.limit, enablePlaceholders = false, prefetchDistance = 1, initialLoadSize = query.limit)
        return Pager(config = config, pagingSourceFactory = {
            UserReelsPagingSource(api, userId, query, preferenceRepository, tokenRefreshApi, this)
        }).flow
    }

    /**
     * Sends profile changes and passes the BaseResponse through. The out projection lets the
     * return type hold any BaseResponse subtype the call produces.
     */
    override suspend fun updateProfile(request: UpdateProfileRequest): Resource<out BaseResponse> {
        return safeApiCall({ api.updateProfile(request) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi).let { result ->
            when (result) {
                is Resource.Success -> Resource.Success(result.data)
                is Resource.Error -> Resource.Error(message = result.message)
                is Resource.Loading -> Resource.Loading
            }
        }
    }

    /**
     * Same wrapping as updateProfile, for changing the user name.
     */
    override suspend fun updateUserName(request: UpdateUserNameRequest): Resource<out BaseResponse> {
        return safeApiCall({ api.updateUserName(request) }, preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi).let { result ->
            when (result) {
                is Resource.Success -> Resource.Success(result.data)
                is Resource.Error -> Resource.Error(message = result.message)
                is Resource.Loading -> Resource.Loading
            }
        }
    }

    /**
     * Pages FAQs under the same config rules as the media lists. FAQPagingSource takes no user id,
     * only the query.
     */
    override fun getFAQs(query: FAQQuery): Flow<PagingData<FAQ>> {
        val config = PagingConfig(pageSize = query.limit, enablePlaceholders = false, prefetchDistance = 1, initialLoadSize = query.limit)
        return Pager(config = config, pagingSourceFactory = {
            FAQPagingSource(api, query, preferenceRepository, tokenRefreshApi, this)
        }).flow
    }

    /**
     * Terms and privacy policy share one response type and are returned as received, with no
     * mapping.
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
     * Asks the server about follow status for userId and passes the FollowCheckResponse through
     * unchanged.
     */
    override suspend fun followCheck(userId: Long): Resource<FollowCheckResponse> = when(val result = safeApiCall({api.followCheck(userId)},
        preferenceRepository = preferenceRepository, tokenRefreshApi = tokenRefreshApi)){
        is Resource.Error -> Resource.Error(message = result.message)
        is Resource.Success -> Resource.Success(data = result.data)
        is Resource.Loading -> Resource.Loading
    }

    /**
     * Follow and unfollow return only the BaseResponse. This repository keeps no local follow
     * state, so follow status must be read again, for example with followCheck.
     */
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

    /**
     * Calls api.removeMyFollower, an endpoint separate from the one unFollowUser uses.
     */
    override suspend fun removeFollower(userId: Long): Resource<BaseResponse> =
        when (val result =
            safeApiCall(
                { api.removeMyFollower(userId) },
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * Follower and following counts come from separate endpoints but share the
     * FollowersFollowingResponse type.
     */
    override suspend fun getFollowerCount(): Resource<FollowersFollowingResponse> =
        when (val result =
            safeApiCall(
                { api.getFollowerCount() },
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    override suspend fun getFollowingCount(): Resource<FollowersFollowingResponse> =
        when (val result =
            safeApiCall(
                { api.getFollowingCount() },
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * Builds a paged followers list. FollowerFollowingListPagingSource is shared with
     * getFollowingList, and its string argument tells it which list to load.
     */
    override fun getFollowerList(request: FollowerFollowingListRequest): Flow<PagingData<FollowerFollowingEntity>> {
        // Unlike the other paged lists, this source also receives protoBuff, the proto data store
        // repository.
        return Pager(
            config = PagingConfig(
                pageSize = request.limit,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = request.limit
            ),
            pagingSourceFactory = {
                FollowerFollowingListPagingSource(
                    api,
                    "followers",
                    request,
                    preferenceRepository,
                    protoBuff,
                    tokenRefreshApi,
                    this@UserProfileRepositoryImpl
                )
            }
        ).flow
    }

    /**
     * Same as getFollowerList except that the list selector is "following"; that string is the
     * only difference between the two methods.
     */
    override fun getFollowingList(request: FollowerFollowingListRequest): Flow<PagingData<FollowerFollowingEntity>> {
        return Pager(
            config = PagingConfig(
                pageSize = request.limit,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = request.limit
            ),
            pagingSourceFactory = {
                FollowerFollowingListPagingSource(
                    api,
                    "following",
                    request,
                    preferenceRepository,
                    protoBuff,
                    tokenRefreshApi,
                    this@UserProfileRepositoryImpl
                )
            }
        ).flow
    }

    /**
     * Pages the friends list under the same config rules. FriendsListPagingSource gets no proto
     * data store.
     */
    override fun getFriendsList(request: FriendsListRequest): Flow<PagingData<FriendsListItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = request.limit,
                prefetchDistance = 1,
                enablePlaceholders = false,
                initialLoadSize = request.limit
            ),
            pagingSourceFactory = {
                FriendsListPagingSource(
                    api,
                    request,
                    preferenceRepository,
                    tokenRefreshApi,
                    this@UserProfileRepositoryImpl
                )
            }
        ).flow
    }

    /**
     * Loads the following list as one unpaged response, unlike getFollowingList, which pages it.
     */
    override suspend fun getAllFollowingList(): Resource<AllFollowingListResponse> =
        when (val result =
            safeApiCall(
                { api.getAllFollowingList() },
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi
            )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * Blocks a user described by the request body and returns the server's BaseResponse without
     * changing it.
     */
    override suspend fun blockUser(request: BlockUserRequest): Resource<out BaseResponse> {
        val result = safeApiCall(
            apiCall = { api.blockUser(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Reports a user, with the same wrapping as blockUser.
     */
    override suspend fun reportUser(request: ReportUserRequest): Resource<out BaseResponse> {
        val result = safeApiCall(
            apiCall = { api.reportUser(request) },
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override fun getBlockedUserList(
        request: BlockedUserListQuery
    ): Flow<PagingData<BlockedUserListItem>> {
        // Same sizing as the other lists: the first load and every later page each hold
        // request.limit items.
        val pagingConfig = PagingConfig(
            pageSize = request.limit,
            prefetchDistance = 1,
            enablePlaceholders = false,
            initialLoadSize = request.limit
        )
        // Named arguments pick out the dependencies, and the repository itself goes last, as with
        // the other paging sources.
        return Pager(config = pagingConfig, pagingSourceFactory = {
            BlockedUserListPagingSource(
                api = api,
                request = request,
                preferenceRepository = preferenceRepository,
                tokenRefreshApi = tokenRefreshApi,
                this@UserProfileRepositoryImpl
            )
        }).flow
    }

    override suspend fun saveUserFcmToken(request: UserFcmTokenData): Resource<out BaseResponse> {
        // This call passes requiresAuth = true, while blockUser and reportUser keep safeApiCall's
        // default.
        val result = safeApiCall(
            apiCall = { api.saveUserFcmToken(request) },
            requiresAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    override suspend fun createWithdrawalMethod(request: CreateWithdrawalMethodRequest): Resource<out BaseResponse> {
        // Like saveUserFcmToken, this call passes requiresAuth = true.
        val result = safeApiCall(
            apiCall = { api.createWithdrawalMethod(request) },
            requiresAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )
        return when (result) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }
    }

    /**
     * Every withdrawal-method call in this class passes requiresAuth = true. On success this one
     * returns the response body unchanged.
     */
    override suspend fun getPrimaryWithdrawalMethod(): Resource<PrimaryWithdrawalMethodResponse> {
        return when (val result = safeApiCall(
            apiCall = { api.getPrimaryWithdrawalMethod() },
            requiresAuth = true,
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
     * Returns every withdrawal method in one response; none of the withdrawal calls is paged.
     */
    override suspend fun getAllWithdrawalMethods(): Resource<WithdrawalMethodsListResponse> {
        return when (val result = safeApiCall(
            apiCall = { api.getAllWithdrawalMethods() },
            requiresAuth = true,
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
     * Looks up a single method by an Int id, a narrower type than the Long ids used for users.
     */
    override suspend fun getWithdrawalMethodById(methodId: Int): Resource<WithdrawalMethodByIdResponse> {
        return when (val result = safeApiCall(
            apiCall = { api.getWithdrawalMethodById(methodId) },
            requiresAuth = true,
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
     * Changes which method is primary. The reply is a plain BaseResponse, so the new primary
     * method is not returned here; getPrimaryWithdrawalMethod reads it back.
     */
    override suspend fun updatePrimaryWithdrawalMethod(
        request: UpdatePrimaryMethodRequest
    ): Resource<BaseResponse> {
        return when (val result = safeApiCall(
            apiCall = { api.updatePrimaryWithdrawalMethod(request) },
            requiresAuth = true,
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
     * The bare true is the second positional argument, the one other calls name requiresAuth. The
     * two dependencies follow in their declared order.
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
     * The success body is already a list of payout methods and is passed through without mapping.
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
     * Wraps the raw code string in a VerifyAgencyCodeRequest before sending it.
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
     * Sends a map with the single key agencyCode instead of the request object, so only that field
     * reaches the API, and the key string must match the name the API expects.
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
     * ratePerMin is sent in its toString form under the key ratePerMin, so the API receives text
     * rather than a number, for example "30" for an integer 30.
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

    /**
     * Sends a notification with requiresAuth = true and returns the BaseResponse unchanged.
     */
    override suspend fun sendNotification(
        request: SendNotificationRequest
    ): Resource<BaseResponse> =
        when (val result = safeApiCall(
            { api.sendNotification(request) },
            requiresAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * A null success body becomes an empty list, so callers never get a null list. An Error here
     * carries only the code, not a message.
     */
    override suspend fun getPredefinedMessages(
        userId: Long
    ): Resource<List<PredefinedMessage>> =
        when (val result = safeApiCall(
            { api.getPredefinedMessages(userId) },
            requiresAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(result.data ?: emptyList())
            is Resource.Error -> Resource.Error(code = result.code)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * Returns the created message. As in getPredefinedMessages, an Error keeps only the code.
     */
    override suspend fun createPredefinedMessage(
        request: CreatePredefinedMessageRequest
    ): Resource<PredefinedMessage> =
        when (val result = safeApiCall(
            { api.createPredefinedMessage(request) },
            requiresAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(result.data)
            is Resource.Error -> Resource.Error(code = result.code)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * Deletes media by its String id and tells the caller only whether the call succeeded or
     * failed.
     */
    override suspend fun deleteMedia(
        mediaId: String
    ): Resource<Unit> =
        when (val result = safeApiCall(
            { api.deleteMedia(mediaId) },
            requiresAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> {
                result.data
                // Success carries Unit, so the response body does not reach the caller.
                Resource.Success(Unit)
            }
            is Resource.Error -> Resource.Error(message = result.message)
            is Resource.Loading -> Resource.Loading
        }

    /**
     * Purchases come in an envelope. A null body and a null inner list both become an empty list,
     * and an Error keeps only the code.
     */
    override suspend fun getWalletPurchases(
        userId: Long
    ): Resource<List<WalletPurchaseEntity>> =
        when (val result = safeApiCall(
            { api.getWalletPurchases(userId) },
            requiresAuth = true,
            preferenceRepository = preferenceRepository,
            tokenRefreshApi = tokenRefreshApi
        )) {
            is Resource.Success -> Resource.Success(result.data?.data ?: emptyList())
            is Resource.Error -> Resource.Error(code = result.code)
            is Resource.Loading -> Resource.Loading
        }
}
