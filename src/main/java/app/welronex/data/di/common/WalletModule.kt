/*
 * Wires the wallet feature into Hilt's singleton graph. WalletApi is created from the
 * "WelroNexRetrofit" instance. The wallet and Razorpay repositories each receive that API, the
 * preferences repository and TokenRefreshApi. The three wallet use cases all wrap the single
 * WalletRepository, so they share one repository and one API instance for the process.
 */
package app.welronex.data.di.common

import app.welronex.data.api.feature.wallet.WalletApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.repository.wallet.RazorpayRepositoryImpl
import app.welronex.data.repository.wallet.WalletRepositoryImpl
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.wallet.RazorpayRepository
import app.welronex.domain.repository.wallet.WalletRepository
import app.welronex.domain.usecase.wallet.CoinPurchaseUseCase
import app.welronex.domain.usecase.wallet.GetWalletInfoUseCase
import app.welronex.domain.usecase.wallet.UpdateCoinPurchaseStatusUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object WalletModule {

    @Provides
    @Singleton
    fun provideWalletApi(@Named("WelroNexRetrofit") retrofit: Retrofit): WalletApi =
        retrofit.create(WalletApi::class.java)

    @Provides
    @Singleton
    fun provideWalletRepository(
        api: WalletApi,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): WalletRepository {
        // Binds WalletRepositoryImpl to the WalletRepository interface, so every injection site
        // that asks for WalletRepository, including the three use cases below, gets this one
        // instance.
        return WalletRepositoryImpl(api, preferenceRepository, tokenRefreshApi)
    }

    /**
     * Razorpay orders are created through the same WalletApi instance.
     */
    @Provides
    @Singleton
    fun provideRazorpayRepository(
        api: WalletApi,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): RazorpayRepository {
        return RazorpayRepositoryImpl(api, preferenceRepository, tokenRefreshApi)
    }

    @Provides
    @Singleton
    fun provideGetWalletInfoUseCase(repository: WalletRepository): GetWalletInfoUseCase {
        return GetWalletInfoUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideCoinPurchaseUseCase(repository: WalletRepository): CoinPurchaseUseCase {
        return CoinPurchaseUseCase(repository)
    }

    @Provides
    @Singleton
    fun provideUpdateCoinPurchaseStatusUseCase(repository: WalletRepository): UpdateCoinPurchaseStatusUseCase {
        return UpdateCoinPurchaseStatusUseCase(repository)
    }
}
