/*
 * Retrofit endpoints for user profiles and settings: withdrawal and payout methods, profile and
 * username edits, media upload and listing, followers and following, blocking and reporting,
 * wallet purchases, notification settings, CMS pages, predefined messages, agency codes and the
 * push token. Each method suspends and returns the raw Response, so an error status comes back as
 * an unsuccessful response rather than an exception. Several methods share a path and differ only
 * in HTTP method or body type, so changing one path can affect more than one method.
 */
package app.welronex.data.api.feature.profile

import app.welronex.model.local.feature.profile.CreatePredefinedMessageRequest
import app.welronex.model.local.feature.profile.PredefinedMessage
import app.welronex.model.local.feature.profile.WalletPurchaseResponse
import app.welronex.model.remote.common.BaseResponse
import app.welronex.model.remote.common.SendNotificationRequest
import app.welronex.model.remote.feature.profile.request.BlockUserRequest
import app.welronex.model.remote.feature.profile.request.CreateWithdrawalMethodRequest
import app.welronex.model.remote.feature.profile.request.FollowerFollowingListRequest
import app.welronex.model.remote.feature.profile.request.FriendsListRequest
import app.welronex.model.remote.feature.profile.request.MediaUploadRequest
import app.welronex.model.remote.feature.profile.request.NotificationSettingsRequest
import app.welronex.model.remote.feature.profile.request.ReportUserRequest
import app.welronex.model.remote.feature.profile.request.UpdateAgencyCodeResponse
import app.welronex.model.remote.feature.profile.request.UpdatePrimaryMethodRequest
import app.welronex.model.remote.feature.profile.request.UpdateProfileRequest
import app.welronex.model.remote.feature.profile.request.UpdateUserNameRequest
import app.welronex.model.remote.feature.profile.request.UpdateWithdrawalMethodStatusRequest
import app.welronex.model.remote.feature.profile.request.UserFcmTokenData
import app.welronex.model.remote.feature.profile.request.UserStreamSettingsRequest
import app.welronex.model.remote.feature.profile.request.VerifyAgencyCodeRequest
import app.welronex.model.remote.feature.profile.response.AllFollowingListResponse
import app.welronex.model.remote.feature.profile.response.AvailablePayoutMethodResponse
import app.welronex.model.remote.feature.profile.response.BlockedUserListResponse
import app.welronex.model.remote.feature.profile.response.FAQResponse
import app.welronex.model.remote.feature.profile.response.FollowCheckResponse
import app.welronex.model.remote.feature.profile.response.FollowerFollowingListResponse
import app.welronex.model.remote.feature.profile.response.FollowersFollowingResponse
import app.welronex.model.remote.feature.profile.response.FriendsListResponse
import app.welronex.model.remote.feature.profile.response.GuestStreamIoTokenResponse
import app.welronex.model.remote.feature.profile.response.NotificationSettingsResponse
import app.welronex.model.remote.feature.profile.response.PrimaryWithdrawalMethodResponse
import app.welronex.model.remote.feature.profile.response.StreamIoTokenResponse
import app.welronex.model.remote.feature.profile.response.TermsAndPrivacyPolicyResponse
import app.welronex.model.remote.feature.profile.response.UploadAvatarResponse
import app.welronex.model.remote.feature.profile.response.UploadMediaResponse
import app.welronex.model.remote.feature.profile.response.UserMediaResponse
import app.welronex.model.remote.feature.profile.response.UserResponse
import app.welronex.model.remote.feature.profile.response.UsersResponse
import app.welronex.model.remote.feature.profile.response.VerifyAgencyCodeResponse
import app.welronex.model.remote.feature.profile.response.WithdrawalMethodByIdResponse
import app.welronex.model.remote.feature.profile.response.WithdrawalMethodsListResponse

import kotlin.Unit

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserProfileApi {

    /**
     * Paths are relative to the base URL, which already ends in v1/, so no path repeats the version
     * segment.
     */
    @GET("users/payment-methods")
    suspend fun getAllWithdrawalMethods(): Response<WithdrawalMethodsListResponse>


    @GET("users/payment-methods/primary")
    suspend fun getPrimaryWithdrawalMethod(): Response<PrimaryWithdrawalMethodResponse>

    @PATCH("users/payment-methods/update")
    suspend fun updatePrimaryWithdrawalMethod(
        @Body request: UpdatePrimaryMethodRequest
    ): Response<BaseResponse>

    /**
     * Unlike most calls here, the body is a bare list rather than a response wrapper object.
     */
    @GET("users/withdrawal/fetch")
    suspend fun getAvailablePayoutMethods(): Response<List<AvailablePayoutMethodResponse>>

    @POST("users/payment-methods/create")
    suspend fun createWithdrawalMethod(
        @Body request: CreateWithdrawalMethodRequest
    ): Response<BaseResponse>

    @PATCH("users/update/username")
    suspend fun updateUserName(@Body request: UpdateUserNameRequest): Response<BaseResponse>

    /**
     * The user id goes into the path as a String, while the other user-id endpoints here take a
     * Long.
     */
    @PUT("users/{id}/stream-settings")
    suspend fun updateUserStreamSettings(
        @Path("id") userId: String,
        @Body request: UserStreamSettingsRequest
    ): Response<BaseResponse>

    /**
     * updateRatePerMinute also sends a PATCH to this path, with a plain map body, so both methods
     * hit the same endpoint.
     */
    @PATCH("users")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): Response<BaseResponse>

    /**
     * When the argument is null, Retrofit leaves out the username query parameter entirely.
     */
    @GET("users/username")
    suspend fun getUserProfileListByUserName(@Query("username") username: String?): Response<UsersResponse>

    /**
     * Returns the single-user UserResponse, while getUserProfileListByUserName returns the plural
     * UsersResponse.
     */
    @GET("users/{userId}")
    suspend fun getUserProfileByUserId(@Path("userId") userId: Long): Response<UserResponse>

    @POST("users/stream-iotoken")
    suspend fun getStreamIOToken(): Response<StreamIoTokenResponse>

    /**
     * The caller supplies the whole Authorization header value, and it is set for this request
     * only.
     */
    @POST("guest/stream-iotoken")
    suspend fun getGuestStreamIOToken(@Header("Authorization") token: String): Response<GuestStreamIoTokenResponse>

    /**
     * Same path as getUserReels, so the query map is the only thing that can make the two requests
     * differ.
     */
    @GET("users/get-media/{userId}")
    suspend fun getUserPhotos(
        @Path("userId") userId: Long,
        @QueryMap params: Map<String, String>
    ): Response<UserMediaResponse>

    @GET("users/get-media/{userId}")
    suspend fun getUserReels(
        @Path("userId") userId: Long,
        @QueryMap params: Map<String, String>
    ): Response<UserMediaResponse>

    @Multipart
    @PUT("users/settings/avatar")
    suspend fun uploadAvatar(
        @Part file: MultipartBody.Part
    ): Response<UploadAvatarResponse>

    /**
     * Sends two parts: the file, and the request serialized by the configured converter under the
     * part name userMediaDto.
     */
    @Multipart
    @POST("users/upload-media")
    suspend fun uploadPhoto(
        @Part file: MultipartBody.Part,
        @Part("userMediaDto") request: MediaUploadRequest,
    ): Response<UploadMediaResponse>

    /**
     * Path and parts are identical to uploadPhoto, so the kind of media stored depends only on the
     * file and MediaUploadRequest passed in.
     */
    @Multipart
    @POST("users/upload-media")
    suspend fun uploadReel(
        @Part file: MultipartBody.Part,
        @Part("userMediaDto") request: MediaUploadRequest,
    ): Response<UploadMediaResponse>

    /**
     * Removal is a PATCH, not a DELETE, and the Unit type makes Retrofit discard the response
     * body, so only the status and headers are usable.
     */
    @PATCH("users/delete-media/{mediaId}")
    suspend fun deleteMedia(
        @Path("mediaId") photoId: String
    ): Response<Unit>

    /**
     * Reads a list through POST so the request object can travel as a body; getFollowingList uses
     * the same request and response types.
     */
    @POST("follows/followers")
    suspend fun getFollowerList(@Body request: FollowerFollowingListRequest): Response<FollowerFollowingListResponse>

    @POST("follows/following")
    suspend fun getFollowingList(@Body request: FollowerFollowingListRequest): Response<FollowerFollowingListResponse>

    @POST("follows/friends")
    suspend fun getFriendsList(@Body request: FriendsListRequest): Response<FriendsListResponse>

    /**
     * getFollowerCount and getFollowingCount take no id and share FollowersFollowingResponse.
     */
    @GET("follows/followers/count")
    suspend fun getFollowerCount(): Response<FollowersFollowingResponse>

    @GET("follows/following/count")
    suspend fun getFollowingCount(): Response<FollowersFollowingResponse>

    /**
     * Following is a POST and unfollowing a DELETE on the same follows/{userId} path, each
     * addressing the other user by Long id.
     */
    @POST("follows/{userId}")
    suspend fun followUser(@Path("userId") userId: Long): Response<BaseResponse>

    @HTTP(method = "DELETE", path = "follows/{userId}", hasBody = true)
    suspend fun unFollowUser(@Path("userId") userId: Long): Response<BaseResponse>

    /**
     * The extra follower segment is the only thing that separates this from unFollowUser's
     * otherwise identical path.
     */
    @HTTP(method = "DELETE", path = "follows/{userId}/follower", hasBody = true)
    suspend fun removeMyFollower(@Path("userId") userId: Long): Response<BaseResponse>

    @GET("follows/check/{userId}")
    suspend fun followCheck(@Path("userId") userId: Long): Response<FollowCheckResponse>

    @GET("follows/allfollowers")
    suspend fun getAllFollowingList(): Response<AllFollowingListResponse>

    @POST("report")
    suspend fun reportUser(@Body request: ReportUserRequest): Response<BaseResponse>

    @POST("users/block")
    suspend fun blockUser(@Body request: BlockUserRequest): Response<BaseResponse>

    /**
     * Query parameters come from the map as given, and Retrofit URL-encodes the keys and values.
     */
    @GET("users/blocked")
    suspend fun getBlockedUserList(@QueryMap params: Map<String, String>): Response<BlockedUserListResponse>

    @GET("wallet/purchases/{userId}")
    suspend fun getWalletPurchases(@Path("userId") userId: Long): Response<WalletPurchaseResponse>

    /**
     * Takes an Int id, unlike the Long ids used for users elsewhere in this interface.
     */
    @GET("users/payment-methods/single/{methodId}")
    suspend fun getWithdrawalMethodById(@Path("methodId") methodId: Int): Response<WithdrawalMethodByIdResponse>

    /**
     * GET, POST and PATCH share this path to read, create and update settings; both writes send
     * the same request type and return the same settings response.
     */
    @GET("users/notification")
    suspend fun getNotificationSettings(): Response<NotificationSettingsResponse>

    @POST("users/notification")
    suspend fun createNotificationSettings(@Body notificationRequest: NotificationSettingsRequest): Response<NotificationSettingsResponse>

    @PATCH("users/notification")
    suspend fun updateNotificationSettings(@Body notificationRequest: NotificationSettingsRequest): Response<NotificationSettingsResponse>

    @PATCH("users/payment-methods/update/status")
    suspend fun updateWithdrawalMethodStatus(@Body request: UpdateWithdrawalMethodStatusRequest): Response<BaseResponse>

    /**
     * getTerms and getPrivacyPolicy share one response type and differ only by path.
     */
    @GET("cms/terms")
    suspend fun getTerms(): Response<TermsAndPrivacyPolicyResponse>

    @GET("cms/privacy")
    suspend fun getPrivacyPolicy(): Response<TermsAndPrivacyPolicyResponse>

    /**
     * The query map is appended as given, so the caller chooses which keys the server receives.
     */
    @GET("cms/faqs")
    suspend fun getFAQs(@QueryMap query: Map<String, String>): Response<FAQResponse>
    
    @POST("notification")
    suspend fun sendNotification(
        @Body body: SendNotificationRequest
    ): Response<BaseResponse>

    @POST("streams/predefined-message/create")
    suspend fun createPredefinedMessage(
        @Body request: CreatePredefinedMessageRequest
    ): Response<PredefinedMessage>

    /**
     * Returns a bare list of PredefinedMessage, the same model that createPredefinedMessage
     * returns for a single message.
     */
    @GET("streams/predefined-message")
    suspend fun getPredefinedMessages(
        @Query("userId") userId: Long
    ): Response<List<PredefinedMessage>>


    /**
     * The body is an untyped map, so its keys must match the server's field names exactly; no type
     * here checks them.
     */
    @PATCH("users")
    suspend fun updateRatePerMinute(
        @Body request: Map<String, String>
    ): Response<BaseResponse>

    @POST("users/agency-code/verify")
    suspend fun verifyAgencyCode(@Body body: VerifyAgencyCodeRequest): Response<VerifyAgencyCodeResponse>

    /**
     * Like updateRatePerMinute, the body is a raw string map rather than a typed request.
     */
    @PATCH("users/agency-code/update")
    suspend fun updateAgencyCode(@Body body: Map<String, String>): Response<UpdateAgencyCodeResponse>


    /**
     * Shares PATCH users/update/meta with AppVersionApi.updateAgeVerification; each sends its own
     * body type to the same endpoint.
     */
    @PATCH("users/update/meta")
    suspend fun saveUserFcmToken(
        @Body request: UserFcmTokenData
    ): Response<BaseResponse>
}
