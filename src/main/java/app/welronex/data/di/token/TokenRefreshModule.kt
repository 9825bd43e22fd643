package app.welronex.data.di.token

import app.welronex.data.api.token.TokenRefreshApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object TokenRefreshModule {

    /**
     * This is built from "AuthRetrofit", which is separate from the "WelroNexRetrofit" used by the
     * feature APIs.
     */
    @Provides
    @Singleton
    fun provideTokenRefreshApi(@Named("AuthRetrofit") retrofit: Retrofit): TokenRefreshApi {
        return retrofit.create(TokenRefreshApi::class.java)
    }

}
