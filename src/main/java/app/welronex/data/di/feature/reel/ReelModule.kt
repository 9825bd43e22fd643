/*
 * Wires the reel feature into the app-wide Hilt graph as one chain. The "WelroNexRetrofit"
 * instance builds ReelApi. ReelApi, the preferences repository and the TokenRefreshApi from
 * TokenRefreshModule then build a ReelRepositoryImpl, which backs both reel use cases. Every
 * binding is a singleton, so both use cases receive the same repository object.
 */
package app.welronex.data.di.feature.reel

import app.welronex.data.api.feature.reel.ReelApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.repository.feature.reel.ReelRepositoryImpl
import app.welronex.domain.repository.feature.reel.ReelRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.usecase.feature.reel.GetUsersReelsUseCase
import app.welronex.domain.usecase.feature.reel.LikeReelUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ReelModule {

    /**
     * Dagger matches the qualifier together with the type, so this uses only the Retrofit bound as
     * "WelroNexRetrofit", never an unqualified or differently named one.
     */
    @Provides
    @Singleton
    fun provideReelApi(
        @Named("WelroNexRetrofit") retrofit: Retrofit
    ): ReelApi {
        return retrofit.create(ReelApi::class.java)
    }

    /**
     * Exposed as the ReelRepository interface, so dependents never see ReelRepositoryImpl. Its
     * TokenRefreshApi comes from "AuthRetrofit", not from the Retrofit behind ReelApi.
     */
    @Provides
    @Singleton
    fun provideReelRepository(
        api: ReelApi,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): ReelRepository {
        return ReelRepositoryImpl(api, preferenceRepository, tokenRefreshApi)
    }

    /**
     * Dagger keys this binding by its GetUsersReelsUseCase return type, so the method name plays
     * no part in lookup.
     */
    @Provides
    @Singleton
    fun provideGetReelFeedUseCase(repository: ReelRepository): GetUsersReelsUseCase {
        return GetUsersReelsUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideLikeReelUseCase(repository: ReelRepository): LikeReelUseCase {
        return LikeReelUseCase(repository)
    }
}
