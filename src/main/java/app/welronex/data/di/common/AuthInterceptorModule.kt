package app.welronex.data.di.common

import android.content.Context
import app.welronex.core.network.AuthInterceptor
import app.welronex.domain.repository.preference.WelroNexPreferencesRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AuthInterceptorModule {

    @Provides
    @Singleton
    fun provideAuthInterceptor(
        @ApplicationContext context: Context,
        preferenceRepository: WelroNexPreferencesRepository
    ): AuthInterceptor {
        // getAccessToken() runs once, when this singleton is first built, and the interceptor
        // keeps whatever it returned at that moment.
        return AuthInterceptor(context, preferenceRepository.getAccessToken())
    }
}
