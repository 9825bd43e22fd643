/*
 * Builds the private call feature's part of the Hilt graph. Retrofit creates PrivateCallApi, and
 * PrivateCallRepositoryImpl combines it with the preferences repository and the token refresh API.
 * Eight use cases, covering initiating, accepting, declining and ending calls, status reads and
 * updates, clearing logs and deducting coin balance, each receive that repository. Every binding
 * is a singleton, so all these use cases are constructed with one shared repository instance.
 */
package app.welronex.data.di.feature.privatecall

import app.welronex.data.api.feature.privatecall.PrivateCallApi
import app.welronex.data.api.token.TokenRefreshApi
import app.welronex.data.repository.feature.privatecall.PrivateCallRepositoryImpl
import app.welronex.domain.repository.feature.privatecall.PrivateCallRepository
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.usecase.feature.privatecall.AcceptCallUseCase
import app.welronex.domain.usecase.feature.privatecall.ClearCallLogsUseCase
import app.welronex.domain.usecase.feature.privatecall.DeclineCallUseCase
import app.welronex.domain.usecase.feature.privatecall.DeductCoinBalanceUseCase
import app.welronex.domain.usecase.feature.privatecall.EndCallUseCase
import app.welronex.domain.usecase.feature.privatecall.GetCurrentCallStatusUseCase
import app.welronex.domain.usecase.feature.privatecall.InitiateCallUseCase
import app.welronex.domain.usecase.feature.privatecall.UpdateCallStatusUseCase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * Installed in SingletonComponent, so these instances live as long as the application component
 * and can be injected anywhere that component reaches.
 */
@Module
@InstallIn(SingletonComponent::class)
object PrivateCallModule {
    
    @Provides
    @Singleton
    fun providePrivateCallApi(
        @Named("WelroNexRetrofit") retrofit: Retrofit
    ): PrivateCallApi {
        // Resolved against the Retrofit binding qualified as "WelroNexRetrofit". Renaming either
        // side breaks graph generation. Retrofit builds the PrivateCallApi implementation at
        // runtime, and the scope keeps it to one instance.
        return retrofit.create(PrivateCallApi::class.java)
    }
    
    @Provides
    @Singleton
    fun providePrivateCallRepository(
        api: PrivateCallApi,
        preferenceRepository: WelroNexPreferencesRepository,
        tokenRefreshApi: TokenRefreshApi
    ): PrivateCallRepository {
        // Dagger resolves each parameter from the graph before this runs. A missing binding for
        // any of them fails at compile time rather than when the repository is first used.
        return PrivateCallRepositoryImpl(api, preferenceRepository, tokenRefreshApi)
    }
    
    @Provides
    @Singleton
    fun provideInitiateCallUseCase(
        repository: PrivateCallRepository
    ): InitiateCallUseCase {
        // The initiate, accept, decline, end and status use cases all share the repository built
        // above. Any state that repository keeps in memory is therefore visible across all of
        // them.
        return InitiateCallUseCase(repository)
    }
    
    @Provides
    @Singleton
    fun provideAcceptCallUseCase(
        repository: PrivateCallRepository
    ): AcceptCallUseCase {
        return AcceptCallUseCase(repository)
    }
    
    @Provides
    @Singleton
    fun provideEndCallUseCase(
        repository: PrivateCallRepository
    ): EndCallUseCase {
        return EndCallUseCase(repository)
    }
    
    @Provides
    @Singleton
    fun provideDeclineCallUseCase(
        repository: PrivateCallRepository
    ): DeclineCallUseCase {
        return DeclineCallUseCase(repository)
    }
    
    @Provides
    @Singleton
    fun provideUpdateCallStatusUseCase(
        repository: PrivateCallRepository
    ): UpdateCallStatusUseCase {
        return UpdateCallStatusUseCase(repository)
    }
    
    @Provides
    @Singleton
    fun provideGetCurrentCallStatusUseCase(
        repository: PrivateCallRepository
    ): GetCurrentCallStatusUseCase {
        return GetCurrentCallStatusUseCase(repository)
    }
    
    @Provides
    @Singleton
    fun provideClearCallLogsUseCase(
        repository: PrivateCallRepository
    ): ClearCallLogsUseCase {
        return ClearCallLogsUseCase(repository)
    }
    
    @Provides
    @Singleton
    fun provideDeductCoinBalanceUseCase(
        repository: PrivateCallRepository
    ): DeductCoinBalanceUseCase {
        // Singleton scope means this one DeductCoinBalanceUseCase object serves every injection
        // site, so any field it kept would be shared by all callers.
        return DeductCoinBalanceUseCase(repository)
    }
}
