/*
 * Supplies app-wide Hilt singletons: three Gson-backed Retrofit instances, an IO dispatcher, an
 * OkHttp builder and call factory, and a Coil image loader. The Retrofit instances are built on
 * named OkHttpClient bindings from the graph. The authenticated backend variant derives its client
 * from the plain backend one. The image loader gets its HTTP stack lazily from this module's call
 * factory.
 */
package app.welronex.core.network.di

import android.content.Context
import androidx.tracing.trace
import app.welronex.core.network.AuthInterceptor
import coil.ImageLoader
import coil.decode.SvgDecoder
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    // TrueCaller Retrofit
    @Provides
    @Singleton
    @Named("TrueCallerRetrofit")
    fun provideTrueCallerRetrofitForMain(
        @Named("TrueCallerOkHttpClient") okHttpClient: OkHttpClient
    ): Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(System.getProperty("welronex.truecaller.url", "https://oauth-account-noneu.truecaller.com/v1/"))
        .client(okHttpClient)
        .build()

    // WelroNex Retrofit - without the auth interceptor
    @Provides
    @Named("AuthRetrofit")
    @Singleton
    fun provideWelroNexRetrofit(
        @Named("WelroNexOkHttpClient") okHttpClient: OkHttpClient
    ): Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(System.getProperty("welronex.backend.url", "https://api.backend.example/v1/"))
        .client(okHttpClient)
        .build()

    // WelroNex Retrofit - With Auth Interceptor
    @Provides
    @Singleton
    @Named("WelroNexRetrofit")
    fun provideStreamRetrofit(
        @Named("WelroNexOkHttpClient") okHttpClient: OkHttpClient,
        authInterceptor: AuthInterceptor
    ): Retrofit {
        // newBuilder shares the base client's connection pool and dispatcher, so only this derived
        // client carries AuthInterceptor while AuthRetrofit stays unauthenticated.
        val client = okHttpClient.newBuilder()
            .addInterceptor(authInterceptor)
            .build()

        // The welronex.backend.url system property can override the base URL; Retrofit rejects a
        // base URL without a trailing slash.
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(System.getProperty("welronex.backend.url", "https://api.backend.example/v1/"))
            .build()
    }

    /**
     * Unqualified binding, so every plain CoroutineDispatcher injection in this graph receives
     * Dispatchers.IO.
     */
    @Provides
    @Singleton
    fun provideDispatcherIO(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Unscoped, so each injection gets a new interceptor that forwards the request unchanged.
     */
    @Provides
    fun provideHttpLoggingInterceptor(): Interceptor {
        return noOpInterceptor()
    }

    @Provides
    @Singleton
    fun provideBaseOkHttpClient(loggingInterceptor: Interceptor): OkHttpClient.Builder {
        // Returns a singleton builder, not a client, so every consumer shares and can mutate this
        // one builder instance.
        return OkHttpClient.Builder()
            .addNetworkInterceptor(loggingInterceptor)
    }

    private fun noOpInterceptor() = Interceptor { chain ->
        val request = chain.request()
        chain.proceed(request)
    }

    /**
     * Coil's image requests use this client, with 30-second connect, read and write limits under a
     * 60-second cap on the whole call; trace marks its creation as a tracing section.
     */
    @Provides
    @Singleton
    fun okHttpCallFactory(): Call.Factory = trace("AndroidStarterProjectOkHttpClient") {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor())
            .build()
    }

    @Provides
    @Singleton
    fun imageLoader(
        okHttpCallFactory: Lazy<Call.Factory>,
        @ApplicationContext application: Context,
    ): ImageLoader = trace("AndroidStarterProjectImageLoader") {
        ImageLoader.Builder(application)
            .callFactory(
                { okHttpCallFactory.get() }
            )
            .components { add(SvgDecoder.Factory()) }
            .respectCacheHeaders(false)
            .build()
    }
}
