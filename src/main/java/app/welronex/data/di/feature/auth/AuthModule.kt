/*
 * Provides the auth stack for the app-wide singleton component in three layers. Named Retrofit
 * instances build the API interfaces, the APIs go into repository implementations, and each use
 * case wraps one repository. Every provider is @Singleton, so one instance of each is reused for
 * the app's lifetime. Both repositories also receive a WelroNexPreferencesRepository and a
 * TokenRefreshApi from the graph.
 */
package app.welronex.data.di.feature.auth

import app.welronex.data.api.feature.auth.TrueCallerAuthApi
import app.welronex.data.api.feature.auth.WelroNexAuthApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.repository.feature.auth.TrueCallerAuthRepositoryImpl
import app.welronex.data.repository.feature.auth.WelroNexAuthRepositoryImpl
import app.welronex.domain.repository.feature.auth.TrueCallerAuthRepository
import app.welronex.domain.repository.feature.auth.WelroNexAuthRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.usecase.feature.auth.GetAuthMethodsListUseCase
import app.welronex.domain.usecase.feature.auth.GetCountriesListUseCase
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCase
import app.welronex.domain.usecase.feature.auth.PriraDorLoginUseCaseWithMobile
import app.welronex.domain.usecase.feature.auth.TrueCallerLoginUseCase
import app.welronex.domain.usecase.feature.auth.TrueCallerTokenFetchingUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {

    /**
     * Login, country and auth-flow calls are made before any access token exists, so they use
     * "AuthRetrofit", the backend Retrofit without the auth interceptor.
     */
    @Provides
    @Singleton
    fun provideWelroNexAuthApi(@Named("AuthRetrofit") retrofit: Retrofit): WelroNexAuthApi =
        retrofit.create(WelroNexAuthApi::class.java)

    /**
     * Built from the "TrueCallerRetrofit" qualifier, a different Retrofit from "AuthRetrofit".
     * Dagger fails at compile time if no binding with that name exists.
     */
    @Provides
    @Singleton
    fun provideTrueCallerAuthApi(@Named("TrueCallerRetrofit") retrofit: Retrofit): TrueCallerAuthApi =
        retrofit.create(TrueCallerAuthApi::class.java)

    /**
     * Combines the backend auth API with preferences and the token refresh API. Every WelroNex use
     * case below is built on this one instance.
     */
    @Provides
    @Singleton
    fun provideWelroNexAuthRepository(
        api: WelroNexAuthApi,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): WelroNexAuthRepository {
        return WelroNexAuthRepositoryImpl(api, preferenceRepository, tokenRefreshApi)
    }

    /**
     * Has the same constructor shape as the WelroNex repository, but is fed the TrueCaller API.
     */
    @Provides
    @Singleton
    fun provideTrueCallerAuthRepository(
        api: TrueCallerAuthApi,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): TrueCallerAuthRepository {
        return TrueCallerAuthRepositoryImpl(api, preferenceRepository, tokenRefreshApi)
    }

    @Provides
    @Singleton
    fun provideGetAuthMethodsListUseCase(repository: WelroNexAuthRepository): GetAuthMethodsListUseCase {
        return GetAuthMethodsListUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideGetCountriesListUseCase(repository: WelroNexAuthRepository): GetCountriesListUseCase {
        return GetCountriesListUseCase(repository)
    }

    @Provides
    @Singleton
    fun providePriraDorLoginUseCase(repository: WelroNexAuthRepository): PriraDorLoginUseCase {
        return PriraDorLoginUseCase(repository)
    }

    @Provides
    @Singleton
    fun providePriraDorLoginUseCaseWithMobile(repository: WelroNexAuthRepository): PriraDorLoginUseCaseWithMobile {
        return PriraDorLoginUseCaseWithMobile(repository)
    }

    /**
     * TrueCallerLoginUseCase is built on WelroNexAuthRepository, not on TrueCallerAuthRepository.
     */
    @Provides
    @Singleton
    fun provideTrueCallerLoginUseCase(repository: WelroNexAuthRepository): TrueCallerLoginUseCase {
        return TrueCallerLoginUseCase(repository)
    }

    /**
     * This is the only use case here that depends on TrueCallerAuthRepository.
     */
    @Provides
    @Singleton
    fun provideTrueCallerTokenFetchingUseCase(repository: TrueCallerAuthRepository): TrueCallerTokenFetchingUseCase {
        return TrueCallerTokenFetchingUseCase(repository)
    }
}
