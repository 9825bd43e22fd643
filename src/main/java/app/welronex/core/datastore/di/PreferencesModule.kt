/*
 * Registers Hilt providers for the two preference stores in the singleton component, so each is
 * built once from the application context and that one instance is shared with every injection
 * site.
 */
package app.welronex.core.datastore.di

import android.content.Context
import app.welronex.core.datastore.AppPreferences
import app.welronex.core.datastore.AppPreferencesProtoDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PreferencesModule {
    
    /**
     * The application context keeps the store from being tied to any single activity's lifetime.
     */
    @Provides
    @Singleton
    fun provideAppPreferences(@ApplicationContext context: Context): AppPreferences {
        return AppPreferences(context)
    }

    @Provides
    @Singleton
    fun providePreferencesProtoDataStore(@ApplicationContext context: Context): AppPreferencesProtoDataStore {
        return AppPreferencesProtoDataStore(context)
    }
}
