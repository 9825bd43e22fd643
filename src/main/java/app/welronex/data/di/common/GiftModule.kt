/*
 * Builds the gift chain as app-wide singletons. The "WelroNexRetrofit" Retrofit creates GiftApi,
 * and GiftRepositoryImpl combines it with the preferences repository and TokenRefreshApi. Both
 * gift use cases wrap that one GiftRepository.
 */
package app.welronex.data.di.common

import app.welronex.data.api.feature.gift.GiftApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.repository.gift.GiftRepositoryImpl
import app.welronex.domain.repository.gift.GiftRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.usecase.gift.GetGiftsUseCase
import app.welronex.domain.usecase.gift.SendGiftsUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object GiftModule {

    /**
     * Dagger keys this by its GiftApi return type, so the same method name in CoinModule binds a
     * different type.
     */
    @Provides
    @Singleton
    fun provideCoinBundleApi(@Named("WelroNexRetrofit") retrofit: Retrofit): GiftApi =
        retrofit.create(GiftApi::class.java)

    @Provides
    @Singleton
    fun provideGiftRepository(
        api: GiftApi,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): GiftRepository = GiftRepositoryImpl(api,preferenceRepository,tokenRefreshApi)

    @Provides
    @Singleton
    fun provideGetGiftsUseCase(repository: GiftRepository): GetGiftsUseCase =
        GetGiftsUseCase(repository)

    /**
     * Uses the same GiftRepository instance as GetGiftsUseCase, so both use cases call into one
     * repository object.
     */
    @Provides
    @Singleton
    fun provideSendGiftUseCase(repository: GiftRepository): SendGiftsUseCase =
        SendGiftsUseCase(repository)
}
