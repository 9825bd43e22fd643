/*
 * Wires streaming as app-wide singletons. The "WelroNexRetrofit" Retrofit creates StreamApi, and
 * StreamRepositoryImpl joins it with UserProfileApi, the Room database, the preferences and proto
 * data-store repositories, and TokenRefreshApi. Every use case here wraps that one
 * StreamRepository. All providers except the last are singleton-scoped. Dagger binds each provider
 * by its return type, so the provider names have no effect on what gets injected.
 */
package app.welronex.data.di.common

import app.welronex.data.api.feature.profile.UserProfileApi
import app.welronex.data.api.stream.StreamApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.db.WelroNexDatabase
import app.welronex.data.repository.stream.StreamRepositoryImpl
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.repository.stream.StreamRepository
import app.welronex.domain.usecase.feature.explore.GetExploreStreamsUseCase
import app.welronex.domain.usecase.feature.explore.SearchStreamsUseCase
import app.welronex.domain.usecase.feature.explore.SearchUserByUserNameUseCase
import app.welronex.domain.usecase.feature.foryou.GetForYouStreamsUseCase
import app.welronex.domain.usecase.stream.EndStreamUseCase
import app.welronex.domain.usecase.stream.GetStreamUseCase
import app.welronex.domain.usecase.stream.ReconnectStreamUseCase
import app.welronex.domain.usecase.stream.SendInvitationUseCase
import app.welronex.domain.usecase.stream.StartStreamUseCase
import app.welronex.domain.usecase.stream.StreamStatsUseCase
import app.welronex.domain.usecase.stream.StreamViewersListUseCase
import app.welronex.domain.usecase.stream.SuggestedTagsUseCase
import app.welronex.domain.usecase.stream.UpdateStreamSettingsUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object StreamModule {

    @Provides
    @Singleton
    fun provideStreamApi(@Named("WelroNexRetrofit") retrofit: Retrofit): StreamApi =
        retrofit.create(StreamApi::class.java)

    /**
     * Every parameter must have a SingletonComponent binding; of these, this module supplies only
     * StreamApi, so the rest come from other modules.
     */
    @Provides
    @Singleton
    fun provideStreamRepository(
        streamApi: StreamApi,
        userApi: UserProfileApi,
        database: WelroNexDatabase,
        preferenceRepository: WelroNexPreferencesRepository,
        protoBuff: WelroNexProtoDataStoreRepository,
        tokenRefreshApi: TokenRefreshApi
    ): StreamRepository =
        StreamRepositoryImpl(
            streamApi,
            userApi,
            database,
            preferenceRepository,
            protoBuff,
            tokenRefreshApi
        )

    /**
     * Binds SuggestedTagsUseCase: Dagger uses the return type, so the method name plays no part in
     * which use case is injected.
     */
    @Provides
    @Singleton
    fun provideStartStreamUseCase(repository: StreamRepository): SuggestedTagsUseCase =
        SuggestedTagsUseCase(repository)

    /**
     * Binds StartStreamUseCase by its return type, in the same way as the provider above.
     */
    @Provides
    @Singleton
    fun provideSuggestedTagsUseCase(repository: StreamRepository): StartStreamUseCase =
        StartStreamUseCase(repository)

    /**
     * GetStreamUseCase, EndStreamUseCase and the providers below each take the single
     * StreamRepository, so every use case reaches the same repository instance.
     */
    @Provides
    @Singleton
    fun provideGetStreamUseCase(repository: StreamRepository): GetStreamUseCase =
        GetStreamUseCase(repository)

    @Provides
    @Singleton
    fun provideEndStreamUseCase(repository: StreamRepository): EndStreamUseCase =
        EndStreamUseCase(repository)

    @Provides
    @Singleton
    fun provideUpdateStreamSettingsUseCase(repository: StreamRepository): UpdateStreamSettingsUseCase =
        UpdateStreamSettingsUseCase(repository)

    @Provides
    @Singleton
    fun provideReconnectStreamUseCase(repository: StreamRepository): ReconnectStreamUseCase =
        ReconnectStreamUseCase(repository)

    @Provides
    @Singleton
    fun provideStreamStatsUseCase(repository: StreamRepository): StreamStatsUseCase =
        StreamStatsUseCase(repository)

    /**
     * GetForYouStreamsUseCase and GetExploreStreamsUseCase wrap the same repository, which was
     * given the Room database.
     */
    @Provides
    @Singleton
    fun provideGetForYouStreamsUseCase(repository: StreamRepository): GetForYouStreamsUseCase =
        GetForYouStreamsUseCase(repository)

    @Provides
    @Singleton
    fun provideGetExploreStreamsUseCase(repository: StreamRepository): GetExploreStreamsUseCase =
        GetExploreStreamsUseCase(repository)

    @Provides
    @Singleton
    fun provideSearchStreamsUseCase(repository: StreamRepository): SearchStreamsUseCase =
        SearchStreamsUseCase(repository)

    /**
     * Block-bodied providers behave the same as the expression-bodied ones: each builds its use
     * case once, and the singleton scope caches it.
     */
    @Provides
    @Singleton
    fun provideSendInvitationUseCase(repository: StreamRepository): SendInvitationUseCase {
        return SendInvitationUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideStreamViewersListUseCase(repository: StreamRepository): StreamViewersListUseCase {
        return StreamViewersListUseCase(repository)
    }

    @Provides
    fun provideSearchUserByUserNameUseCase(
        repository: StreamRepository
    ): SearchUserByUserNameUseCase {
        return SearchUserByUserNameUseCase(repository)
    }
}
