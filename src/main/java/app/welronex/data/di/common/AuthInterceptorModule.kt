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
import kotlinx.coroutines.flow.map

@Module
@InstallIn(SingletonComponent::class)
object AuthInterceptorModule {

    @Provides
    @Singleton
    fun provideAuthInterceptor(
        @ApplicationContext context: Context,
        preferenceRepository: WelroNexPreferencesRepository
    ): AuthInterceptor {
        // The interceptor keeps this flow and reads the current token on every request; an unset
        // token reads as empty, which sends the request without an Authorization header.
        return AuthInterceptor(context, preferenceRepository.getAccessToken().map { it.orEmpty() })
    }
}
