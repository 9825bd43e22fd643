/*
 * Contract for a user's profile data: avatar, photo and reel uploads, follows, blocking and
 * reporting, notification settings, streaming tokens, agency codes, predefined messages, usernames
 * and withdrawal methods. One-shot operations are suspend functions that return a Resource. Long
 * lists (reels, photos, FAQs, followers, following, blocked users and friends) are plain functions
 * that return Flow<PagingData> and load page by page when collected. Most writes return a
 * BaseResponse rather than the changed entity.
 */
package app.welronex.domain.repository.feature.profile

import androidx.paging.PagingData
import app.welronex.core.network.Resource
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
import app.welronex.model.remote.feature.profile.response.VerifyAgencyCodeResponse
import app.welronex.model.remote.feature.profile.response.WithdrawalMethodByIdResponse
import app.welronex.model.remote.feature.profile.response.WithdrawalMethodsListResponse
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody

interface UserProfileRepository {
    /**
     * Takes a ready multipart part, so building the part from a file is left to the caller.
     */
    suspend fun uploadAvatar(file: MultipartBody.Part):Resource<UploadAvatarResponse>

    suspend fun updateProfile(
        request: UpdateProfileRequest
    ): Resource<BaseResponse>

    /**
     * Looks up a profile by its Long user id and returns the local UserEntity form.
     */
    suspend fun getUserProfileByUserId(userId: Long): Resource<UserEntity>

    /**
     * The name may be null. The result is a list, which may hold several profiles or none.
     */
    suspend fun getUserProfileListByUserName(userName: String?): Resource<List<UserEntity>>


    /**
     * Takes a token data object rather than a bare token string.
     */
    suspend fun saveUserFcmToken(request: UserFcmTokenData): Resource<BaseResponse>


    /**
     * Photo and reel uploads share one signature: a file part plus a MediaUploadRequest, yielding
     * a MediaEntity.
     */
    suspend fun uploadPhoto(file: MultipartBody.Part,
                            request: MediaUploadRequest): Resource<MediaEntity>

    suspend fun uploadReel(file: MultipartBody.Part,
                           request: MediaUploadRequest): Resource<MediaEntity>


    // User media
    fun getUserReels(userId: Long, query: UserMediaQuery): Flow<PagingData<MediaEntity>>
    /**
     * Uses the same query type as reels, and both are paged flows keyed by a Long user id.
     */
    fun getUserPhotos(userId: Long, query: UserMediaQuery): Flow<PagingData<MediaEntity>>

    /**
     * Checks the follow state for one user. followUser and unFollowUser below act on the same kind
     * of Long id.
     */
    suspend fun followCheck(userId: Long): Resource<FollowCheckResponse>

    suspend fun followUser(userId: Long): Resource<BaseResponse>

    suspend fun unFollowUser(userId: Long): Resource<BaseResponse>

    /**
     * Report and block take request objects instead of a bare user id.
     */
    suspend fun reportUser(request: ReportUserRequest): Resource<BaseResponse>

    suspend fun blockUser(request: BlockUserRequest): Resource<BaseResponse>

    /**
     * Terms and privacy policy share one response type.
     */
    suspend fun getTerms(): Resource<TermsAndPrivacyPolicyResponse>

    suspend fun getPrivacyPolicy(): Resource<TermsAndPrivacyPolicyResponse>

    /**
     * FAQs are paged, and each page request is built from the given FAQQuery.
     */
    fun getFAQs(query: FAQQuery): Flow<PagingData<FAQ>>



    /**
     * Yields Resource<Unit> rather than a BaseResponse, so there is no response body to read.
     */
    suspend fun deleteMedia(mediaId: String): Resource<Unit>


    suspend fun sendNotification(
        request: SendNotificationRequest
    ): Resource<BaseResponse>



    /**
     * Following and follower counts share FollowersFollowingResponse. getAllFollowingList returns
     * its list in one response, while the two list calls below page through results using a
     * FollowerFollowingListRequest.
     */
    suspend fun getFollowingCount(): Resource<FollowersFollowingResponse>
    suspend fun getFollowerCount(): Resource<FollowersFollowingResponse>
    suspend fun getAllFollowingList(): Resource<AllFollowingListResponse>
    fun getFollowerList(request: FollowerFollowingListRequest): Flow<PagingData<FollowerFollowingEntity>>
    fun getFollowingList(request: FollowerFollowingListRequest): Flow<PagingData<FollowerFollowingEntity>>

    /**
     * Targets a user by Long id and returns only a BaseResponse.
     */
    suspend fun removeFollower(userId: Long): Resource<BaseResponse>

    suspend fun updateRatePerMinute(request: UpdateRatePerMinuteRequest): Resource<BaseResponse>

    /**
     * Takes a user id and returns the purchases as a plain list, not a paged flow.
     */
    suspend fun getWalletPurchases(userId: Long): Resource<List<WalletPurchaseEntity>>

    /**
     * Get and create both return NotificationSettingsEntity, while update returns a BaseResponse.
     * Update and create take the same request type.
     */
    suspend fun getNotificationSettings(): Resource<NotificationSettingsEntity>

    suspend fun updateNotificationSettings(request: NotificationSettingsRequest): Resource<BaseResponse>

    suspend fun createNotificationSettings(request: NotificationSettingsRequest): Resource<NotificationSettingsEntity>

    /**
     * The signed-in token call takes no input, while the guest token call needs a token string.
     */
    suspend fun getStreamIoToken(): Resource<StreamIoTokenResponse>

    suspend fun getGuestStreamIoToken(token: String): Resource<GuestStreamIoTokenResponse>

    /**
     * userId is a String here, unlike the Long user ids used elsewhere in this contract.
     */
    suspend fun updateUserStreamSettings(userId: String,request: UserStreamSettingsRequest): Resource<BaseResponse>

    /**
     * Blocked users and friends are paged flows, each driven by its own query or request type.
     */
    fun getBlockedUserList(request: BlockedUserListQuery): Flow<PagingData<BlockedUserListItem>>

    fun getFriendsList(request: FriendsListRequest): Flow<PagingData<FriendsListItem>>

    /**
     * Verification takes a bare code string. updateAgencyCode takes a request and returns its own
     * response type.
     */
    suspend fun verifyAgencyCode(code: String): Resource<VerifyAgencyCodeResponse>

    suspend fun updateAgencyCode(request: UpdateAgencyCodeRequest): Resource<UpdateAgencyCodeResponse>



    /**
     * Read by Long user id, and createPredefinedMessage below returns a single PredefinedMessage
     * of the same type.
     */
    suspend fun getPredefinedMessages(userId:Long): Resource<List<PredefinedMessage>>



    /**
     * Available payout methods come back as a list. Saved withdrawal methods come back as one list
     * response, with separate calls for the primary method and for a method looked up by Int id.
     */
    suspend fun getAvailablePayoutMethods(): Resource<List<AvailablePayoutMethodResponse>>



    suspend fun getAllWithdrawalMethods(): Resource<WithdrawalMethodsListResponse>



    suspend fun getPrimaryWithdrawalMethod(): Resource<PrimaryWithdrawalMethodResponse>


    suspend fun getWithdrawalMethodById(methodId:Int): Resource<WithdrawalMethodByIdResponse>


    /**
     * Changing the primary method and changing a method's status each take a request and return a
     * BaseResponse.
     */
    suspend fun updatePrimaryWithdrawalMethod(request: UpdatePrimaryMethodRequest): Resource<BaseResponse>



    suspend fun updateWithdrawalMethodStatus(request: UpdateWithdrawalMethodStatusRequest): Resource<BaseResponse>



    /**
     * Creation also returns only a BaseResponse, not the created method.
     */
    suspend fun createWithdrawalMethod(request: CreateWithdrawalMethodRequest): Resource<BaseResponse>




    /**
     * Returns the created message itself, unlike most writes in this contract.
     */
    suspend fun createPredefinedMessage(request: CreatePredefinedMessageRequest): Resource<PredefinedMessage>
    /**
     * Username changes have their own request type, separate from updateProfile.
     */
    suspend fun updateUserName(request: UpdateUserNameRequest): Resource<BaseResponse>
}
