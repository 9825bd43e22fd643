/*
 * Builds the coin bundle chain as app-wide singletons. The "WelroNexRetrofit" Retrofit creates
 * CoinBundleApi. CoinBundleRepositoryImpl combines that API with the preferences repository and
 * TokenRefreshApi, is exposed as CoinBundleRepository, and is handed to GetCoinBundlesUseCase.
 */
package app.welronex.data.di.common

import app.welronex.data.api.coinbundle.CoinBundleApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.repository.coinbundle.CoinBundleRepositoryImpl
import app.welronex.domain.repository.coinbundle.CoinBundleRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.usecase.coinbundle.GetCoinBundlesUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object CoinModule {

    /**
     * Takes the Retrofit bound under the "WelroNexRetrofit" qualifier; the string must match that
     * binding exactly.
     */
    @Provides
    @Singleton
    fun provideCoinBundleApi(@Named("WelroNexRetrofit") retrofit: Retrofit): CoinBundleApi =
        retrofit.create(CoinBundleApi::class.java)

    /**
     * Dagger matches this provider by its CoinBundleRepository return type, not by its name; a
     * second CoinBundleRepository binding in the component would fail the build.
     */
    @Provides
    @Singleton
    fun provideWelroNexAuthRepository(
        api: CoinBundleApi,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): CoinBundleRepository {
        return CoinBundleRepositoryImpl(api, preferenceRepository, tokenRefreshApi)
    }

    /**
     * Every injection of GetCoinBundlesUseCase gets one shared instance wrapping the single
     * repository.
     */
    @Provides
    @Singleton
    fun provideGetUserConfigUseCase(repository: CoinBundleRepository): GetCoinBundlesUseCase {
        return GetCoinBundlesUseCase(repository)
    }
}
