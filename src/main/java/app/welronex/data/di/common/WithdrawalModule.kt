/*
 * Provides the withdrawal API, built from the "WelroNexRetrofit" instance, and binds
 * PaymentMethodRepository to its implementation, both as process-wide singletons.
 */
package app.welronex.data.di.common

import app.welronex.data.api.feature.withdrawal.WithdrawalApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.repository.withdrawal.PaymentMethodRepositoryImpl
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.withdrawal.PaymentMethodRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The withdrawal use cases have @Inject constructors, so only the API and the repository binding
 * are provided here.
 */
@Module
@InstallIn(SingletonComponent::class)
object WithdrawalModule {

    @Provides
    @Singleton
    fun provideWithdrawalApi(@Named("WelroNexRetrofit") retrofit: Retrofit): WithdrawalApi =
        retrofit.create(WithdrawalApi::class.java)

    @Provides
    @Singleton
    fun providePaymentMethodRepository(
        api: WithdrawalApi,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): PaymentMethodRepository {
        // The implementation receives the withdrawal API, the preferences repository and
        // TokenRefreshApi, the same three inputs the wallet repositories get. Every class that
        // injects PaymentMethodRepository shares this one instance.
        return PaymentMethodRepositoryImpl(api, preferenceRepository, tokenRefreshApi)
    }
}
