/*
 * Provides the user config chain as singletons. UserConfigApi comes from the unqualified Retrofit.
 * UserConfigRepositoryImpl also takes the preferences repository and the "AuthRetrofit"-based
 * TokenRefreshApi, and GetUserConfigUseCase sits on that repository. The wiring matches the reel
 * module except for which Retrofit builds the API.
 */
package app.welronex.data.di.userconfig

import app.welronex.data.api.config.UserConfigApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.repository.userconfig.UserConfigRepositoryImpl
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.userconfig.UserConfigRepository
import app.welronex.domain.usecase.userconfig.GetUserConfigUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object UserConfigModule {

    /**
     * Retrofit has no qualifier here, so Dagger looks up the unqualified Retrofit binding, which
     * is a different key from "WelroNexRetrofit" and "AuthRetrofit".
     */
    @Provides
    @Singleton
    fun provideUserConfigApi(retrofit: Retrofit): UserConfigApi {
        return retrofit.create(UserConfigApi::class.java)
    }

    /**
     * Dagger keys this binding by its UserConfigRepository return type, not by the method name.
     */
    @Provides
    @Singleton
    fun provideWelroNexAuthRepository(
        api: UserConfigApi,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): UserConfigRepository {
        return UserConfigRepositoryImpl(api, preferenceRepository,tokenRefreshApi)
    }

    /**
     * This takes the repository interface, so it gets the singleton built just above.
     */
    @Provides
    @Singleton
    fun provideGetUserConfigUseCase(repository: UserConfigRepository): GetUserConfigUseCase {
        return GetUserConfigUseCase(repository)
    }

}
