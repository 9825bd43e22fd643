/*
 * Binds the force-update APIs. AppVersionApi is created once from the "WelroNexRetrofit" instance
 * and is then shared by two repositories: one for the app version and one for age verification
 * updates. This module provides no use cases on top of them.
 */
package app.welronex.data.di.forceupdate

import app.welronex.data.api.feature.forceupdate.AppVersionApi
import app.welronex.data.repository.forceupdate.AppVersionRepositoryImpl
import app.welronex.data.repository.forceupdate.UpdateAgeVerificationRepositoryImpl
import app.welronex.domain.repository.forceupdate.AppVersionRepository
import app.welronex.domain.repository.forceupdate.UpdateAgeVerificationRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AppVersionModule {

    /**
     * This uses the "WelroNexRetrofit" instance, the same one ReelApi is built from.
     */
    @Provides
    @Singleton
    fun provideAppVersionApi(@Named("WelroNexRetrofit") retrofit: Retrofit): AppVersionApi {
        return retrofit.create(AppVersionApi::class.java)
    }

    /**
     * Both repositories take the same singleton AppVersionApi, so they send their requests through
     * one Retrofit-built client.
     */
    @Provides
    @Singleton
    fun provideAppVersionRepository(api: AppVersionApi): AppVersionRepository {
        return AppVersionRepositoryImpl(api)
    }

    @Provides
    @Singleton
    fun provideUpdateAgeVerificationRepository(api: AppVersionApi): UpdateAgeVerificationRepository {
        return UpdateAgeVerificationRepositoryImpl(api)
    }
}
