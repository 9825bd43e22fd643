/*
 * Maps the two preference repository interfaces to their implementations for Hilt. Each
 * implementation wraps the store it is given, and each is scoped to the singleton component.
 */
package app.welronex.data.di.datastore

import app.welronex.core.datastore.AppPreferences
import app.welronex.core.datastore.AppPreferencesProtoDataStore
import app.welronex.data.repository.preference.WelroNexPreferencesRepositoryImpl
import app.welronex.data.repository.preference.WelroNexProtoDataStoreRepositoryImpl
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds the preference repositories to the single AppPreferences and proto store instances that
 * PreferencesModule provides.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    @Provides
    @Singleton
    fun provideWelroNexPreferencesRepository(appPreferences: AppPreferences): WelroNexPreferencesRepository {
        return WelroNexPreferencesRepositoryImpl(appPreferences)
    }

    @Provides
    @Singleton
    fun provideWelroNexProtoDataStoreRepository(protoBuff: AppPreferencesProtoDataStore): WelroNexProtoDataStoreRepository {
        return WelroNexProtoDataStoreRepositoryImpl(protoBuff)
    }
}
