/*
 * Registers the user profile feature with Hilt. Retrofit creates UserProfileApi, and
 * UserProfileRepositoryImpl combines it with the preferences repository, the proto DataStore
 * repository and the token refresh API. Use cases for user search, follow relations, notification
 * settings, media uploads, FAQ and legal pages, blocking and withdrawal methods are each built
 * around that one repository. Provider function names play no part in resolution, because Dagger
 * matches on return type and qualifier. The differently named API and repository providers
 * therefore still bind UserProfileApi and UserProfileRepository.
 */
package app.welronex.data.di.feature.profile

import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.repository.feature.profile.UserProfileRepositoryImpl
import app.welronex.domain.repository.feature.profile.UserProfileRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.profile.BlockUserUseCase
import app.welronex.domain.usecase.feature.profile.CreateNotificationSettingsUseCase
import app.welronex.domain.usecase.feature.profile.CreateWithdrawalMethodUseCase
import app.welronex.domain.usecase.feature.profile.FollowCheckUseCase
import app.welronex.domain.usecase.feature.profile.FollowUserUseCase
import app.welronex.domain.usecase.feature.profile.GetAllFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetAllWithdrawalMethodsUseCase
import app.welronex.domain.usecase.feature.profile.GetAvailablePayoutMethodsUseCase
import app.welronex.domain.usecase.feature.profile.GetBlockedUserListUseCase
import app.welronex.domain.usecase.feature.profile.GetFAQsUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowerCountUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowerListUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowingCountUseCase
import app.welronex.domain.usecase.feature.profile.GetFollowingListUseCase
import app.welronex.domain.usecase.feature.profile.GetFriendsListUseCase
import app.welronex.domain.usecase.feature.profile.GetNotificationSettingsUseCase
import app.welronex.domain.usecase.feature.profile.GetPrimaryWithdrawalMethodUseCase
import app.welronex.domain.usecase.feature.profile.GetPrivacyPolicyUseCase
import app.welronex.domain.usecase.feature.profile.GetTermsUseCase
import app.welronex.domain.usecase.feature.profile.GetUserPhotosUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileByUserIdUseCase
import app.welronex.domain.usecase.feature.profile.GetStreamIOTokenUseCase
import app.welronex.domain.usecase.feature.profile.GetUserProfileListByUserNameUseCase
import app.welronex.domain.usecase.feature.profile.GetUserReelsUseCase
import app.welronex.domain.usecase.feature.profile.GetWithdrawalMethodByIdUseCase
import app.welronex.domain.usecase.feature.profile.ReportUserUseCase
import app.welronex.domain.usecase.feature.profile.SendNotificationUseCase
import app.welronex.domain.usecase.feature.profile.UnFollowUserUseCase
import app.welronex.domain.usecase.feature.profile.UpdateNotificationSettingsUseCase
import app.welronex.domain.usecase.feature.profile.UpdatePrimaryWithdrawalMethodUseCase
import app.welronex.domain.usecase.feature.profile.UpdateProfileUseCase
import app.welronex.domain.usecase.feature.profile.UpdateUserNameUseCase
import app.welronex.domain.usecase.feature.profile.UpdateWithdrawalMethodStatusUseCase
import app.welronex.domain.usecase.feature.profile.UploadAvatarUseCase
import app.welronex.domain.usecase.feature.profile.UploadPhotoUseCase
import app.welronex.domain.usecase.feature.profile.UploadReelUseCase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object UserProfileModule {

    // UserProfile API
    @Provides
    @Singleton
    fun provideForYouApi(@Named("WelroNexRetrofit")retrofit: Retrofit): UserProfileApi = retrofit.create(UserProfileApi::class.java)

    // UserProfile Repository
    @Provides
    @Singleton
    fun provideForYouRepository(api: UserProfileApi,
                                preferenceRepository: WelroNexPreferencesRepository,
                                protoBuff: WelroNexProtoDataStoreRepository,
                                tokenRefreshApi: TokenRefreshApi
                                ):
            UserProfileRepository = UserProfileRepositoryImpl(api, preferenceRepository, protoBuff, tokenRefreshApi)

    // GetUserProfileListByUserName UseCase
    @Provides
    @Singleton
    fun provideGetUserProfileListByUserNameUseCase(repository: UserProfileRepository):
            GetUserProfileListByUserNameUseCase = GetUserProfileListByUserNameUseCase(repository)

    // GetStreamIOToken UseCase
    @Provides
    @Singleton
    fun ProvideGetStreamIOTokenUseCase(repository: UserProfileRepository):
            GetStreamIOTokenUseCase = GetStreamIOTokenUseCase(repository)

    // GetUserProfileByUserId UseCase
    @Provides
    @Singleton
    fun provideGetUserProfileByUserIdUseCase(repository: UserProfileRepository):
            GetUserProfileByUserIdUseCase = GetUserProfileByUserIdUseCase(repository)

    // FollowCheck UseCase
    @Provides
    @Singleton
    fun provideFollowCheckUseCase(repository: UserProfileRepository):
            FollowCheckUseCase = FollowCheckUseCase(repository)

    // FollowUserUseCase
    @Provides
    @Singleton
    fun provideFollowUserUseCase(repository: UserProfileRepository):
            FollowUserUseCase = FollowUserUseCase(repository)

    // UnFollowUserUseCase
    @Provides
    @Singleton
    fun provideUnFollowUserUseCase(repository: UserProfileRepository):
            UnFollowUserUseCase = UnFollowUserUseCase(repository)

    // GetFollowerCountUseCase
    @Provides
    @Singleton
    fun provideGetFollowerCountUseCase(repository: UserProfileRepository):
            GetFollowerCountUseCase = GetFollowerCountUseCase(repository)

    // GetFollowingCountUseCase
    @Provides
    @Singleton
    fun provideGetFollowingCountUseCase(repository: UserProfileRepository):
            GetFollowingCountUseCase = GetFollowingCountUseCase(repository)

    // GetFollowerListUseCase
    @Provides
    @Singleton
    fun provideGetFollowerListUseCase(repository: UserProfileRepository):
            GetFollowerListUseCase = GetFollowerListUseCase(repository)

    // GetFollowingListUseCase
    @Provides
    @Singleton
    fun provideGetFollowingListUseCase(repository: UserProfileRepository):
            GetFollowingListUseCase = GetFollowingListUseCase(repository)

    // GetAllFollowingListUseCase
    @Provides
    @Singleton
    fun provideGetAllFollowingListUseCase(repository: UserProfileRepository):
            GetAllFollowingListUseCase = GetAllFollowingListUseCase(repository)

    // GetNotificationSettingsUseCase
    @Provides
    @Singleton
    fun provideGetNotificationSettingsUseCase(repository: UserProfileRepository):
            GetNotificationSettingsUseCase = GetNotificationSettingsUseCase(repository)

    // CreateNotificationSettingsUseCase
    @Provides
    @Singleton
    fun provideCreateNotificationSettingsUseCase(repository: UserProfileRepository):
            CreateNotificationSettingsUseCase = CreateNotificationSettingsUseCase(repository)

    // UpdateNotificationSettingsUseCase
    @Provides
    @Singleton
    fun provideUpdateNotificationSettingsUseCase(repository: UserProfileRepository):
            UpdateNotificationSettingsUseCase = UpdateNotificationSettingsUseCase(repository)

    // UploadProfilePhotoUseCase
    @Provides
    @Singleton
    fun provideUploadProfilePhotoUseCase(repository: UserProfileRepository):
            UploadAvatarUseCase = UploadAvatarUseCase(repository)

    // UploadPhotoUseCase
    @Provides
    @Singleton
    fun provideUploadPhotoUseCase(repository: UserProfileRepository):
            UploadPhotoUseCase = UploadPhotoUseCase(repository)

    // UploadReelUseCase
    @Provides
    @Singleton
    fun provideUploadReelUseCase(repository: UserProfileRepository):
            UploadReelUseCase = UploadReelUseCase(repository)

    // GetUserPhotosUseCase
    @Provides
    @Singleton
    fun provideGetUserPhotosUseCase(repository: UserProfileRepository):
            GetUserPhotosUseCase = GetUserPhotosUseCase(repository)

    // GetUserReelsUseCase
    @Provides
    @Singleton
    fun provideGetUserReelsUseCase(repository: UserProfileRepository):
            GetUserReelsUseCase = GetUserReelsUseCase(repository)

    // UpdateProfileUseCase
    @Provides
    @Singleton
    fun provideUpdateProfileUseCase(repository: UserProfileRepository):
            UpdateProfileUseCase = UpdateProfileUseCase(repository)

    // UpdateUserNameUseCase
    @Provides
    @Singleton
    fun provideUpdateUserNameUseCase(repository: UserProfileRepository):
            UpdateUserNameUseCase = UpdateUserNameUseCase(repository)

    // GetFAQsUseCase
    @Provides
    @Singleton
    fun provideGetFAQsUseCase(repository: UserProfileRepository):
            GetFAQsUseCase = GetFAQsUseCase(repository)

    // GetTermsUseCase
    @Provides
    @Singleton
    fun provideGetTermsUseCase(repository: UserProfileRepository):
            GetTermsUseCase = GetTermsUseCase(repository)

    // GetPrivacyPolicyUseCase
    @Provides
    @Singleton
    fun provideGetPrivacyPolicyUseCase(repository: UserProfileRepository):
            GetPrivacyPolicyUseCase = GetPrivacyPolicyUseCase(repository)

    // GetFriendsListUseCase
    @Provides
    @Singleton
    fun provideGetFriendsListUseCase(repository: UserProfileRepository):
            GetFriendsListUseCase = GetFriendsListUseCase(repository)

    // BlockUserUseCase
    @Provides
    @Singleton
    fun provideBlockUserUseCase(repository: UserProfileRepository):
            BlockUserUseCase = BlockUserUseCase(repository)

    // ReportUserUseCase
    @Provides
    fun provideReportUserUseCase(repository: UserProfileRepository):
            ReportUserUseCase = ReportUserUseCase(repository)

    // GetBlockedUserListUseCase
    @Provides
    @Singleton
    fun provideGetBlockedUserListUseCase(repository: UserProfileRepository):
            GetBlockedUserListUseCase = GetBlockedUserListUseCase(repository)

    // CreateWithdrawalMethodUseCase
    @Provides
    @Singleton
    fun provideCreateWithdrawalMethodUseCase(repository: UserProfileRepository):
            CreateWithdrawalMethodUseCase = CreateWithdrawalMethodUseCase(repository)

    // GetPrimaryWithdrawalMethodUseCase
    @Provides
    @Singleton
    fun provideGetPrimaryWithdrawalMethodUseCase(repository: UserProfileRepository):
            GetPrimaryWithdrawalMethodUseCase = GetPrimaryWithdrawalMethodUseCase(repository)

    // GetAllWithdrawalMethodsUseCase
    @Provides
    @Singleton
    fun provideGetAllWithdrawalMethodsUseCase(repository: UserProfileRepository):
            GetAllWithdrawalMethodsUseCase = GetAllWithdrawalMethodsUseCase(repository)

    // GetWithdrawalMethodByIdUseCase
    @Provides
    @Singleton
    fun provideGetWithdrawalMethodByIdUseCase(repository: UserProfileRepository):
            GetWithdrawalMethodByIdUseCase = GetWithdrawalMethodByIdUseCase(repository)

    // UpdatePrimaryWithdrawalMethodUseCase
    @Provides
    @Singleton
    fun provideUpdatePrimaryWithdrawalMethodUseCase(repository: UserProfileRepository):
            UpdatePrimaryWithdrawalMethodUseCase = UpdatePrimaryWithdrawalMethodUseCase(repository)

    // UpdateWithdrawalMethodStatusUseCase
    @Provides
    @Singleton
    fun provideUpdateWithdrawalMethodStatusUseCase(repository: UserProfileRepository):
            UpdateWithdrawalMethodStatusUseCase = UpdateWithdrawalMethodStatusUseCase(repository)

    // GetAvailablePayoutMethodsUseCase
    @Provides
    @Singleton
    fun provideGetAvailablePayoutMethodsUseCase(repository: UserProfileRepository):
            GetAvailablePayoutMethodsUseCase = GetAvailablePayoutMethodsUseCase(repository)

    // SendNotificationUseCase
    @Provides
    @Singleton
    fun provideSendNotificationUseCase(repository: UserProfileRepository):
            SendNotificationUseCase = SendNotificationUseCase(repository)

}
