package app.welronex.data.di.common

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object OkHttpModule {

    /**
     * Client behind "AuthRetrofit" and "WelroNexRetrofit". It starts from the shared base builder
     * (which carries the network interceptor); build() copies that builder, so the shared one is
     * left unchanged for the other clients.
     */
    @Provides
    @Singleton
    @Named("WelroNexOkHttpClient")
    fun provideWelroNexOkHttpClient(baseBuilder: OkHttpClient.Builder): OkHttpClient =
        baseBuilder.build().withTimeouts()

    /**
     * Client behind "TrueCallerRetrofit"; built separately so nothing added for the backend (such
     * as the auth interceptor) reaches Truecaller's server.
     */
    @Provides
    @Singleton
    @Named("TrueCallerOkHttpClient")
    fun provideTrueCallerOkHttpClient(baseBuilder: OkHttpClient.Builder): OkHttpClient =
        baseBuilder.build().withTimeouts()

    /**
     * The unqualified Retrofit (injected by UserConfigModule) is the authenticated backend
     * Retrofit, since user-config is a signed-in call.
     */
    @Provides
    @Singleton
    fun provideRetrofit(@Named("WelroNexRetrofit") retrofit: Retrofit): Retrofit = retrofit

    private fun OkHttpClient.withTimeouts(): OkHttpClient = newBuilder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
}
